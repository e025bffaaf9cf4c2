/*
 * Implements the business service interface by handing each operation to its own use case object
 * and returning that object's result. Each method builds a new instance per call and this class
 * holds no fields, so no use case object is shared between calls. A BusinessException from a use
 * case passes straight to the caller.
 */
package org.lanrino.od.psp.business.impl;

import org.lanrino.od.psp.business.impl.depseudo.DepseudoApiUseCase;
import org.lanrino.od.psp.business.impl.depseudocsv.DepseudoCSVApiUseCase;
import org.lanrino.od.psp.business.impl.depseudolanr.DepseudoLAnrApiUseCase;
import org.lanrino.od.psp.business.impl.mapping.MappingApiUseCase;
import org.lanrino.od.psp.business.impl.positivliste.PositivlisteApiUseCase;
import org.lanrino.od.psp.business.impl.pseudo.PseudoApiUseCase;
import org.lanrino.od.psp.business.impl.pseudolanr.PseudoLAnrApiUseCase;
import org.lanrino.od.psp.business.impl.schluesselpaarerzeugung.SchluesselpaarerzeugungBusinessService;
import org.lanrino.od.psp.business.impl.zertifikatswechsel.ZertifikatswechselApiUseCase;
import org.lanrino.od.psp.business.service.BusinessService;
import org.lanrino.od.psp.business.service.depseudo.DepseudoParam;
import org.lanrino.od.psp.business.service.depseudo.DepseudoResult;
import org.lanrino.od.psp.business.service.depseudocsv.DepseudoCSVParam;
import org.lanrino.od.psp.business.service.depseudocsv.DepseudoCSVResult;
import org.lanrino.od.psp.business.service.depseudolanr.DepseudoLAnrParam;
import org.lanrino.od.psp.business.service.depseudolanr.DepseudoLAnrResult;
import org.lanrino.od.psp.business.service.exception.BusinessException;
import org.lanrino.od.psp.business.service.mapping.MappingParam;
import org.lanrino.od.psp.business.service.mapping.MappingResult;
import org.lanrino.od.psp.business.service.positivliste.PositivlisteParam;
import org.lanrino.od.psp.business.service.positivliste.PositivlisteResult;
import org.lanrino.od.psp.business.service.pseudo.PseudoParam;
import org.lanrino.od.psp.business.service.pseudo.PseudoResult;
import org.lanrino.od.psp.business.service.pseudolanr.PseudoLAnrParam;
import org.lanrino.od.psp.business.service.pseudolanr.PseudoLAnrResult;
import org.lanrino.od.psp.business.service.schluesselpaarerzeugung.SchluesselpaarErzeugungParam;
import org.lanrino.od.psp.business.service.schluesselpaarerzeugung.SchluesselpaarerzeugungResult;
import org.lanrino.od.psp.business.service.zertifikatswechsel.ZertifikatswechselParam;
import org.lanrino.od.psp.business.service.zertifikatswechsel.ZertifikatswechselResult;

public class BusinessServiceImpl implements BusinessService {

    @Override
    public MappingResult createMapping(MappingParam featureParam) throws BusinessException {
        // No checks happen here; the parameter is passed on as received, and any validation is
        // left to execute.
        MappingApiUseCase mapping = new MappingApiUseCase();
        return mapping.execute(featureParam);
    }
    
    @Override
    public PositivlisteResult createPositivliste(PositivlisteParam featureParam) throws BusinessException {
        // Each call gets its own instance, so two concurrent calls never work on the same use case
        // object.
        PositivlisteApiUseCase positivliste = new PositivlisteApiUseCase();
        return positivliste.execute(featureParam);
    }
    
    @Override
    public PseudoResult createPseudonymsOfIkBsAndStoidFromCSVFormatToCSVFormat(PseudoParam pseudoParam) throws BusinessException {
        PseudoApiUseCase pseudo = new PseudoApiUseCase();
        return pseudo.execute(pseudoParam);
    }

    @Override
    public PseudoLAnrResult createPseudonymsOfLAnrFromCSVFormatToCSVFormat(PseudoLAnrParam pseudoLAnrParam) 
    		throws BusinessException {
        // LAnr pseudonymisation has its own use case class, separate from the IkBs/StoId one
        // above.
        PseudoLAnrApiUseCase pseudoLAnr = new PseudoLAnrApiUseCase();
    	return pseudoLAnr.execute(pseudoLAnrParam);
    }

    @Override
    public DepseudoLAnrResult createDepseudoOfLAnrPseudoFromCSVFormatToCSVFormat(DepseudoLAnrParam depseudoLAnrParam) 
    		throws BusinessException {
        // The result is returned as is; this class adds no logging or wrapping around it.
        DepseudoLAnrApiUseCase depseudoLAnr = new DepseudoLAnrApiUseCase();
        return depseudoLAnr.execute(depseudoLAnrParam);
    }

    @Override
    public DepseudoCSVResult createDepseudoOfIkBsPseudoAndStoidPseudoFromCSVFormatToCSVFormat(DepseudoCSVParam depseudoCSVParam) 
    		throws BusinessException {
        // Delegates to DepseudoCSVApiUseCase, which is a different class from the
        // DepseudoApiUseCase used by createDepseudo below.
        DepseudoCSVApiUseCase depseudoCSV = new DepseudoCSVApiUseCase();
        return depseudoCSV.execute(depseudoCSVParam);
    }

    @Override
    public DepseudoResult createDepseudo(DepseudoParam featureParam) throws BusinessException {
        DepseudoApiUseCase depseudo = new DepseudoApiUseCase();
        return depseudo.execute(featureParam);
    }
    
    @Override
    public ZertifikatswechselResult createZertifikatswechsel(ZertifikatswechselParam featureParam) throws BusinessException {
        ZertifikatswechselApiUseCase zertifikatswechsel = new ZertifikatswechselApiUseCase();
        return zertifikatswechsel.execute(featureParam);
    }

	@Override
	public SchluesselpaarerzeugungResult createSchluesselpaar(SchluesselpaarErzeugungParam featureParam)
			throws BusinessException {
    	// Key pair generation uses SchluesselpaarerzeugungBusinessService instead of an ApiUseCase
    	// type, but it is called the same way, through execute with the parameter as given.
    	SchluesselpaarerzeugungBusinessService schluesselpaarErzeugungBusinessService 
    		= new SchluesselpaarerzeugungBusinessService();
        return schluesselpaarErzeugungBusinessService.execute(featureParam);
	}

}

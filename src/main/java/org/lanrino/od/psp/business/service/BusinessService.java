package org.lanrino.od.psp.business.service;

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

/**
 * Business Service methods.
 */
public interface BusinessService {
	/**
	 * Ordnet die medizinischen Leistungserbringer den Sektoren und Organisations-konzeptionen zu
	 *
	 * @param params
	 */
	MappingResult createMapping(MappingParam params) throws BusinessException;

	/**
	 * Erzeugt die Positivliste
	 *
	 * @param params
	 */
	PositivlisteResult createPositivliste(PositivlisteParam params) throws BusinessException;

	/**
	 * Pseudonymisiert die IkBs und Stoids (CSV-Format)
	 *
	 * @param params
	 */
	PseudoResult createPseudonymsOfIkBsAndStoidFromCSVFormatToCSVFormat(PseudoParam params) throws BusinessException;

	/**
	 * Pseudonymisiert die LAnrs (CSV-Format)
	 *
	 * @param params
	 */
	PseudoLAnrResult createPseudonymsOfLAnrFromCSVFormatToCSVFormat(PseudoLAnrParam params) throws BusinessException;

	/**
	 * Depseudonymisiert die LAnr Pseudonyme (CSV-Format)
	 *
	 * @param params
	 */
	DepseudoLAnrResult createDepseudoOfLAnrPseudoFromCSVFormatToCSVFormat(DepseudoLAnrParam params) throws BusinessException;

	/**
	 * Depseudonymisiert die IkBs und Stoids (CSV-Format)
	 *
	 * @param params
	 */
	DepseudoCSVResult createDepseudoOfIkBsPseudoAndStoidPseudoFromCSVFormatToCSVFormat(DepseudoCSVParam params) throws BusinessException;

	/**
	 * Depseudonymisiert die IKs
	 *
	 * @param params
	 */
	DepseudoResult createDepseudo(DepseudoParam params) throws BusinessException;

	/**
	 *
	 * Führt einen Zertifikatswechsel durch
	 *
	 * @param params
	 */
	ZertifikatswechselResult createZertifikatswechsel(ZertifikatswechselParam params) throws BusinessException;

	/**
	 *
	 * Erzeugt ein Schlüsselpaar
	 *
	 * @param params
	 */
	SchluesselpaarerzeugungResult createSchluesselpaar(SchluesselpaarErzeugungParam params) throws BusinessException;
}

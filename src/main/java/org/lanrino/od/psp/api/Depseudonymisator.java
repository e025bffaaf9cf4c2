/*
 * Declares the depseudonymisation operations. The single-value method maps one pseudonym to an
 * identifier plus its procedure, and the two batch methods handle paired ikBs/stoId pseudonyms and
 * lAnr pseudonyms.
 */
package org.lanrino.od.psp.api;

import java.util.List;

import org.lanrino.od.psp.api.beans.DepseudoInputTO;
import org.lanrino.od.psp.api.beans.DepseudoLAnrInputTO;
import org.lanrino.od.psp.api.beans.DepseudoLAnrOutputTO;
import org.lanrino.od.psp.api.beans.DepseudoOutputTO;
import org.lanrino.od.psp.api.beans.DepseudonymTO;
import org.lanrino.od.psp.api.exception.PspApiException;

public interface Depseudonymisator {
	DepseudonymTO depseudonymise(String pseudonym) throws PspApiException;

	/**
	 * Each input holds an ikBs and a stoId pseudonym, and each output adds both identifiers and a
	 * procedure.
	 */
	List<DepseudoOutputTO> depseudonymiseList(List<DepseudoInputTO> inputs) throws PspApiException;

	List<DepseudoLAnrOutputTO> depseudonymiseLAnrList(List<DepseudoLAnrInputTO> inputs) throws PspApiException;
}

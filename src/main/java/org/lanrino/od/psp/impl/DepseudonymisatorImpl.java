/*
 * Reverses the pseudonyms built by PseudonymisatorImpl using one private key fixed at
 * construction. depseudonymise splits a pseudonym into the certificate prefix and the cipher text,
 * decrypts the cipher text and splits the plain text into the identifier and the procedure name.
 * The two list methods call depseudonymise for each record and copy the results into output beans
 * next to the original pseudonyms. Any malformed record aborts the whole list with a
 * PspApiException, so no partial result is returned.
 */
package org.lanrino.od.psp.impl;

import java.security.PrivateKey;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.Optional;

import org.apache.commons.lang3.StringUtils;
import org.lanrino.od.psp.api.Depseudonymisator;
import org.lanrino.od.psp.api.beans.DepseudoInputTO;
import org.lanrino.od.psp.api.beans.DepseudoLAnrInputTO;
import org.lanrino.od.psp.api.beans.DepseudoLAnrOutputTO;
import org.lanrino.od.psp.api.beans.DepseudoOutputTO;
import org.lanrino.od.psp.api.beans.DepseudonymTO;
import org.lanrino.od.psp.api.config.Config;
import org.lanrino.od.psp.api.enums.PseudonymisationProcedure;
import org.lanrino.od.psp.api.exception.PspApiException;
import org.lanrino.od.psp.impl.helper.ApiPreconditions;
import org.lanrino.od.psp.impl.helper.StringCryptoTool;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DepseudonymisatorImpl implements Depseudonymisator {

    private static final Logger LOG = LoggerFactory.getLogger(DepseudonymisatorImpl.class);
    private final PrivateKey privateKey;

    /**
     * Konstruktor, setzt Private Key, der für die Entschlüsselung genutzt werden soll.
     *
     * @param privateKey {@link PrivateKey}, welcher für die Entschlüsselung genutzt werden soll
     * @throws PspApiException Fehlerbehandlung (z.B. falls privateKey null)
     */
    DepseudonymisatorImpl(PrivateKey privateKey) throws PspApiException {
        // Rejecting null here means every later decrypt call can rely on a key being present.
        ApiPreconditions.expectNonNullValue(privateKey, "DepseudonymisatorImpl()", "privateKey");
        this.privateKey = privateKey;
    }

    @Override
    public DepseudonymTO depseudonymise(String pseudonym) throws PspApiException {

        ApiPreconditions.expectNonNullValue(pseudonym, "depseudonymise", "pseudonym");

        // String.split takes a regular expression, so Config.SEPARATOR is read as a regex pattern
        // here.
        String[] splitPrefixFromCipher = pseudonym.split(Config.SEPARATOR);
        // Exactly Config.NUMBER_OF_PARTS pieces are required. Index 1 holds the cipher text and
        // the prefix at index 0 is not checked further.
        if (splitPrefixFromCipher.length != Config.NUMBER_OF_PARTS) {
            throw new PspApiException(PspApiException.ErrorCode.PSEUDONYMISATION_NR_CERTIFICATEID, pseudonym);
        }

        StringCryptoTool stringCryptoTool = new StringCryptoTool();
        String decrypted = stringCryptoTool.decrypt(splitPrefixFromCipher[1], privateKey);

        // The plain text has the layout written by PseudonymisatorImpl, which is the identifier,
        // then the separator, then the procedure name.
        String[] decryptedSplittedSegments = decrypted.split(Config.SEPARATOR);


        //gültig ist ikBs/StoId##Pseudonymisierungsverfahren
        if (decryptedSplittedSegments.length != Config.NUMBER_OF_PARTS) {
            throw new PspApiException(PspApiException.ErrorCode.DEPSEUDONYMISATION_ERROR, decrypted);
        }

        String identifier = decryptedSplittedSegments[0];
        String pseudonymisationProcedureName = decryptedSplittedSegments[1];

        // An unknown procedure name becomes a PspApiException that carries both the decoded name
        // and the full pseudonym.
        PseudonymisationProcedure pseudonymisationProcedure = pseudonymisationProcedureValueOfOptional(pseudonymisationProcedureName).orElseThrow(
                () -> new PspApiException(
                        PspApiException.ErrorCode.UNKNOWN_PSEUDONYMISATION_PROCEDURE_FROM_PSEUDONYM_FOR_DEPSEUDONYMISATION,
                        pseudonymisationProcedureName, pseudonym
                )
        );

        return new DepseudonymTO(identifier, pseudonymisationProcedure);
    }

    /**
     * Matches the trimmed name against each constant's toString() ignoring case, so " abc " would
     * find a constant printing as "ABC". It returns empty when nothing matches.
     */
    private static Optional<PseudonymisationProcedure> pseudonymisationProcedureValueOfOptional(String name) {
        Objects.requireNonNull(name, "name");
        return Arrays.stream(PseudonymisationProcedure.values())
                .filter(pseudonymisationProcedure -> name.trim().equalsIgnoreCase(pseudonymisationProcedure.toString()))
                .findFirst();
    }

    @Override
    public List<DepseudoOutputTO> depseudonymiseList(List<DepseudoInputTO> pseudonymList) throws PspApiException {
        ArrayList<DepseudoOutputTO> result = new ArrayList<>();
        ApiPreconditions.expectNonNullValue(pseudonymList, "depseudonymiseList", "Input-List");

        for (int i = 0; i < pseudonymList.size(); i++) {
            DepseudoInputTO inputTO = pseudonymList.get(i);

            // The zero-based index i is passed along only so that error and warning messages can
            // name the failing record.
            DepseudoResult depseudoResult = depseudonymiseIkBsAndStoId(inputTO, i);

            //kopiere das IKBS Pseudonymisierungsverfahren, falls vorhanden (sonst kopiere StoId Pseudonymisierungsverfahren)
            DepseudoOutputTO depseudoOutputTO = new DepseudoOutputTO(
                    depseudoResult.procedure,
                    Objects.nonNull(depseudoResult.ikBs) ? depseudoResult.ikBs.getIdentifier() : null,
                    Objects.nonNull(depseudoResult.stoId) ? depseudoResult.stoId.getIdentifier() : null,
                    inputTO.getIkBsPseudonym(),
                    inputTO.getStoIdPseudonym()
            );

            result.add(depseudoOutputTO);
        }

        return result;
    }

    /**
     * Holds the results of one record. Each field stays null when the matching pseudonym was
     * blank.
     */
    private static class DepseudoResult {
        DepseudonymTO ikBs;
        DepseudonymTO stoId;
        PseudonymisationProcedure procedure;

    }

    private DepseudoResult depseudonymiseIkBsAndStoId(DepseudoInputTO inputTO, int i) throws PspApiException {
        DepseudoResult result = new DepseudoResult();
        //depseudonymisiere IkBs, hat Vorrang vor StoId
        if (StringUtils.isBlank(inputTO.getIkBsPseudonym()) && StringUtils.isBlank(inputTO.getStoIdPseudonym())) {
            throw new PspApiException(PspApiException.ErrorCode.IKBS_PSEUDONYM_OR_STOID_PSEUDONYM_MUST_BE_FILLED, String.valueOf(i));
        }

        if (StringUtils.isNotBlank(inputTO.getIkBsPseudonym())) {
            result.ikBs = depseudonymise(inputTO.getIkBsPseudonym());
        }

        if (StringUtils.isNotBlank(inputTO.getStoIdPseudonym())) {
            result.stoId = depseudonymise(inputTO.getStoIdPseudonym());
        }


        // StoId is assigned first so that the IkBs assignment below overwrites it. With IkBs on
        // procedure A and StoId on procedure B, the result is A.
        if(Objects.nonNull(result.stoId)){
            result.procedure = result.stoId.getPseudonymisationProcedure();
        }
        if(Objects.nonNull(result.ikBs)){
            result.procedure = result.ikBs.getPseudonymisationProcedure();
        }

        // A mismatch is only logged and does not fail the record, because the output row has room
        // for one procedure only.
        if(Objects.nonNull(result.ikBs)  && Objects.nonNull(result.stoId)
                &&!result.ikBs.getPseudonymisationProcedure().equals(result.stoId.getPseudonymisationProcedure())){
            LOG.warn("Die Pseudonymisierungsverfahren von IkBs '{}' und StoId '{}' in Datensatz mit Nummer {} sind verschieden. In den Ausgabedatensatz wird nur das IkBs-Pseudonymisierungsverfahren übernommen.", result.ikBs.getPseudonymisationProcedure(), result.stoId.getPseudonymisationProcedure(), i);
        }
        return result;
    }

    @Override
    public List<DepseudoLAnrOutputTO> depseudonymiseLAnrList(List<DepseudoLAnrInputTO> pseudonymList) throws PspApiException {
        ArrayList<DepseudoLAnrOutputTO> result = new ArrayList<>();
        ApiPreconditions.expectNonNullValue(pseudonymList, "depseudonymiseLAnrList", "Input-List");

        for (int i = 0; i < pseudonymList.size(); i++) {
            DepseudoLAnrInputTO inputTO = pseudonymList.get(i);
            // An L-Anr pseudonym is mandatory here, unlike the IkBs/StoId list where either of the
            // two is enough.
            if (StringUtils.isBlank(inputTO.getlAnrPseudonym())) {
                throw new PspApiException(PspApiException.ErrorCode.LANR_PSEUDONYM_MUST_BE_FILLED, String.valueOf(i));
            }
            DepseudonymTO depseudoResult = this.depseudonymise(inputTO.getlAnrPseudonym());

            // The output pairs the procedure and clear identifier with the original pseudonym
            // string, not a trimmed copy.
            DepseudoLAnrOutputTO depseudoOutputTO = new DepseudoLAnrOutputTO(
                    depseudoResult.getPseudonymisationProcedure(),
                    depseudoResult.getIdentifier(), inputTO.getlAnrPseudonym()
            );

            result.add(depseudoOutputTO);
        }

        return result;
    }


}

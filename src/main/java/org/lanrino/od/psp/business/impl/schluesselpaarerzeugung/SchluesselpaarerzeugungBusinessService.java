/*
 * Runs key pair generation end to end: it validates the raw parameters, logs a warning for an
 * unusual validity period, writes a new key pair and certificate into a keystore file and then
 * reads that file back to export the certificate into its own file. Errors from the PSP API become
 * a BusinessException with PSP_API_ERROR and the API message, while I/O errors are rethrown
 * unchecked. The steps must run in this order because the certificate is taken from the keystore
 * file written just before.
 */
package org.lanrino.od.psp.business.impl.schluesselpaarerzeugung;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;

import org.lanrino.od.psp.api.KeyManagement;
import org.lanrino.od.psp.api.beans.CertificateCreationTO;
import org.lanrino.od.psp.api.beans.CertificateIdentity;
import org.lanrino.od.psp.api.exception.PspApiException;
import org.lanrino.od.psp.business.impl.exception.BusinessErrorIds;
import org.lanrino.od.psp.business.service.exception.BusinessException;
import org.lanrino.od.psp.business.service.schluesselpaarerzeugung.SchluesselpaarErzeugungParam;
import org.lanrino.od.psp.business.service.schluesselpaarerzeugung.SchluesselpaarerzeugungResult;
import org.lanrino.od.psp.impl.APIBuilder;

/**
 * Organizes the creation of a keystore and a certificate file by calling the known functions of PSP API.
 *
 */
public class SchluesselpaarerzeugungBusinessService {

  /**
   * executes the feature use case
   *
   * @param featureParam
   * @throws BusinessException
   */
  public SchluesselpaarerzeugungResult execute(final SchluesselpaarErzeugungParam featureParam)
    throws BusinessException {
    // validate
    final SchluesselpaarerzeugungValidator validator = new SchluesselpaarerzeugungValidator();
    // Throws a BusinessException carrying every validation error at once; past this line all
    // fields of the input are set.
    final SchluesselpaarerzeugungInput validatedInput = validator.validate(featureParam);
    // Only logs; a period outside the recommended range does not stop the generation.
    SchluesselpaarerzeugungWarnPeriod.warnIfPeriodInappropriate(validatedInput.from, validatedInput.to);

    // generate keyPair, x509Certificate and Keystore
    final CertificateCreationTO certificateCreationTO;

    try {
      certificateCreationTO = new CertificateCreationTO(
        new CertificateIdentity(validatedInput.dasType, validatedInput.region),
        validatedInput.from,
        validatedInput.to
      );
    } catch (PspApiException exception) {
      throw new BusinessException(BusinessErrorIds.PSP_API_ERROR, exception.getMessage());
    }

    final KeyManagement keyManagement = new APIBuilder().getKeyManagement();
    final KeystoreAndCertificateFileContainer fileContainer = new KeystoreAndCertificateFileContainer(
      validatedInput.outputDirPath,
      validatedInput.dasType,
      validatedInput.region,
      validatedInput.from,
      validatedInput.to
    );

    // create new keystore output stream to pass the output stream of the keystore file into the API.
    try (OutputStream keystoreStream = Files.newOutputStream(fileContainer.getKeystorePath())) {
      // Files.newOutputStream creates the keystore file or truncates an existing one, so a second
      // run with the same type, region and dates overwrites the earlier output. The stream is
      // closed when this block ends, before the file is read back below.
      keyManagement.generateCertificateWithKeyPairAndStoreToKeyStore(
        certificateCreationTO,
        validatedInput.password,
        keystoreStream
      );
    } catch (PspApiException exception) {
      throw new BusinessException(BusinessErrorIds.PSP_API_ERROR, exception.getMessage());
    } catch (IOException exception) {
      throw new UncheckedIOException("Beim Schreiben der Keystore-Datei trat ein IO-Fehler auf.", exception);
    }

    // extract certificate from keystore
    // create new certificate output stream to pass the output stream of the certificate file into the API.
    try (
      OutputStream certificateStream = Files.newOutputStream(fileContainer.getCertificatePath());
      InputStream keystoreStream = Files.newInputStream(fileContainer.getKeystorePath());
    ) {
      // The certificate file is opened first and so is already created or truncated even if
      // opening the keystore for reading fails; both streams close in reverse order when the block
      // ends.
      keyManagement.extractAndStoreX509CertificateFromKeyStore(
        keystoreStream,
        validatedInput.password,
        certificateStream
      );
    } catch (PspApiException exception) {
      throw new BusinessException(BusinessErrorIds.PSP_API_ERROR, exception.getMessage());
    } catch (IOException exception) {
      throw new UncheckedIOException("Beim Lesen der Keystore-Datei bzw. beim Schreiben der Zertifikatsdatei trat ein IO-Fehler auf.", exception);
    }

    // Returns the certificate file first and the keystore file second, both inside the validated
    // output directory.
    return new SchluesselpaarerzeugungResult(
      fileContainer.getCertificatePath().toFile(),
      fileContainer.getKeystorePath().toFile()
    );
  }
}

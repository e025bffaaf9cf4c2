package org.lanrino.od.psp.impl.helper;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.PrivateKey;
import java.security.PublicKey;

import org.bouncycastle.crypto.AsymmetricBlockCipher;
import org.bouncycastle.crypto.InvalidCipherTextException;
import org.bouncycastle.crypto.engines.RSAEngine;
import org.bouncycastle.crypto.util.PrivateKeyFactory;
import org.bouncycastle.crypto.util.PublicKeyFactory;
import org.bouncycastle.util.encoders.Base64;
import org.bouncycastle.util.encoders.DecoderException;
import org.lanrino.od.psp.api.exception.PspApiException;

/**
 * Processor for encryption and decryption.
 */
public class StringCryptoTool {

    /**
     * Encrypt toEncrypt String with the given PublicKey.
     *
     * @param toEncrypt String to encrypt
     * @param publicKey The Public Key the String shall be encrypted with
     * @return String result
     * @throws PspApiException if encryption fails
     */
    public String encrypt(
            String toEncrypt,
            PublicKey publicKey
    ) throws PspApiException {

        byte[] toEncryptBytes = toEncrypt.trim().getBytes(StandardCharsets.UTF_8);

        byte[] buffer;
        try {
            AsymmetricBlockCipher asymmetricBlockCipher = new RSAEngine();
            asymmetricBlockCipher.init(true, PublicKeyFactory.createKey(publicKey.getEncoded()));
            byte[] cipherBytes = asymmetricBlockCipher.processBlock(
                    toEncryptBytes, 0, toEncryptBytes.length);
            buffer = Base64.encode(cipherBytes);
        } catch (InvalidCipherTextException | IOException exception) {
            throw new PspApiException(PspApiException.ErrorCode.PSEUDONYMISATION_EXIST, exception);
        }

        return new String(buffer, StandardCharsets.UTF_8);
    }

    /**
     * DeEncrypt toDecrypt with the given PrivateKey.
     *
     * @param toDecrypt String to DeEncrypt
     * @param privateKey The PrivateKey thist shall be DeEncrypted with
     * @return String result
     * @throws PspApiException if DeEncryption fails
     */
    public String decrypt(
            String toDecrypt,
            PrivateKey privateKey
    ) throws PspApiException {

        byte[] toDecryptBytes = toDecrypt.trim().getBytes(StandardCharsets.UTF_8);

        byte[] buffer;

        try {
            AsymmetricBlockCipher asymmetricBlockCipher = new RSAEngine();
            asymmetricBlockCipher.init(false, PrivateKeyFactory.createKey(privateKey.getEncoded()));
            byte[] cipherBytes = Base64.decode(toDecryptBytes);
            buffer = asymmetricBlockCipher.processBlock(cipherBytes, 0, cipherBytes.length);
        } catch (DecoderException | InvalidCipherTextException | IOException exception) {
            throw new PspApiException(PspApiException.ErrorCode.DEPSEUDONYMISATION_EXIST, exception);
        }

        return new String(buffer, StandardCharsets.UTF_8);
    }
}

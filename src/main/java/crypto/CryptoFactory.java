/*
 * Each method mirrors a JCA getInstance factory and declares the same checked exceptions, so an
 * implementation can delegate to those factories, with or without a named provider. Callers get
 * engine objects without naming a provider themselves.
 */
package crypto;

import java.security.AlgorithmParameters;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.Signature;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKeyFactory;

/**
 * Creates the JCA engines by algorithm name.
 */
public interface CryptoFactory {
    Signature createSignature(String algorithm) throws NoSuchAlgorithmException;

    /**
     * Takes a full transformation such as "AES/GCM/NoPadding"; that is why it can also throw
     * NoSuchPaddingException.
     */
    Cipher createCipher(String transformation) throws NoSuchAlgorithmException, NoSuchPaddingException;

    Mac createMac(String algorithm) throws NoSuchAlgorithmException;

    /**
     * Takes no algorithm name, so the implementation chooses which SecureRandom to return.
     */
    SecureRandom createSecureRandom() throws NoSuchAlgorithmException;

    /**
     * An unknown certificate type is reported as CertificateException, not
     * NoSuchAlgorithmException.
     */
    CertificateFactory createCertificateFactory(String type) throws CertificateException;

    AlgorithmParameters createAlgorithmParameters(String algorithm) throws NoSuchAlgorithmException;

    SecretKeyFactory createSecretKeyFactory(String algorithm) throws NoSuchAlgorithmException;

    KeyFactory createKeyFactory(String algorithm) throws NoSuchAlgorithmException;
}

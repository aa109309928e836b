package com.fentazo.auctions.util;

import android.util.Base64;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encryption and decryption helper class for the
 * purpose to use encryption/decryption in the application
 */
public final class EncryptionUtils {
    /**
     * Define the charset
     */
    private static final String CHARSET = "UTF-8";
    /**
     * Define the default version represents the older
     * version of the encryption scheme.
     */
    public static final int ENCRYPTION_VERSION = 1;

    /**
     * @return key/salt code as a byte array
     * @throws Exception
     */
    public static byte[] getRawKey(byte[] key, int blockSize, int version) throws Exception {
        // Needs key.length of at least blockSize/2, or the copies throw; with a 16-byte block,
        // bytes 0-7 and the key's last eight bytes are taken.
        byte[] keyValue = new byte[blockSize];
        // The first half of the key and the half ending at its end
        System.arraycopy(key, 0, keyValue, 0, blockSize / 2);
        System.arraycopy(key, key.length - (blockSize / 2), keyValue, blockSize / 2, blockSize / 2);
        return keyValue;
    }

    /**
     * It will decrypt with the help of the <code>ENCRYPTION_VERSION</code>.
     */
    public static String decrypt(String key, String encrypted) throws Exception {
        return decrypt(key, encrypted, ENCRYPTION_VERSION);
    }

    /**
     * Encrypt
     *
     * @param key
     * @param value
     * @return
     * @throws Exception
     */
    public static String encrypt(String key, String value) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");

        // Initialize blockSize base on the selected transformation
        int blockSize = cipher.getBlockSize();

        // key salt to be same of the blockSize size of transformation cipher.
        byte[] keyBytes = getRawKey(key.getBytes(CHARSET), blockSize, ENCRYPTION_VERSION);
        SecretKeySpec skeySpec = new SecretKeySpec(keyBytes, "AES");

        // Generate the ivBytes
        byte[] ivBytes = new byte[blockSize];
        // A fresh random IV on each call means the same input encrypts to different output.
        SecureRandom.getInstance("SHA1PRNG").nextBytes(ivBytes);
        IvParameterSpec ivspec = new IvParameterSpec(ivBytes);
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec, ivspec);

        byte[] encryped = cipher.doFinal(value.getBytes(CHARSET));

        // Output layout is IV followed by ciphertext, Base64 without line breaks; decrypt depends
        // on this order.
        byte[] resultBytes = new byte[ivBytes.length + encryped.length];

        System.arraycopy(ivBytes, 0, resultBytes, 0, ivBytes.length);
        System.arraycopy(encryped, 0, resultBytes, ivBytes.length, encryped.length);

        return Base64.encodeToString(resultBytes, Base64.NO_WRAP);
    }

    /**
     * Decrypt with specific version.
     *
     * @param key
     * @param encrypted
     * @param version
     * @return
     * @throws Exception
     */
    public static String decrypt(String key, String encrypted, int version) throws Exception {
        byte[] byteParams = encrypted.getBytes(CHARSET);
        byte[] resultByte = Base64.decode(byteParams, Base64.NO_WRAP);

        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");

        // Initialize blockSize base on the selected transformation
        int blockSize = cipher.getBlockSize();

        // key salt to be same of the blockSize size of transformation cipher.
        byte[] keyBytes = getRawKey(key.getBytes(CHARSET), blockSize, ENCRYPTION_VERSION);
        SecretKeySpec skeySpec = new SecretKeySpec(keyBytes, "AES");

        // Get the iv bytes
        byte[] ivBytes = new byte[blockSize];
        System.arraycopy(resultByte, 0, ivBytes, 0, ivBytes.length);
        IvParameterSpec ivspec = new IvParameterSpec(ivBytes);

        // Get the data bytes
        byte[] byteMessage = new byte[resultByte.length - ivBytes.length];
        System.arraycopy(resultByte, ivBytes.length, byteMessage, 0, byteMessage.length);

        cipher.init(Cipher.DECRYPT_MODE, skeySpec, ivspec);

        byte[] decrypted = cipher.doFinal(byteMessage);

        return new String(decrypted, CHARSET);
    }
}

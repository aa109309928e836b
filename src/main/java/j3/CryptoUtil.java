/*
 * Runs Triple-DES over raw blocks with a new Cipher for each call; encrypt and decrypt differ only
 * in the mode they pass to run, and the hex helpers forward to ByteUtil.
 */
package j3;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Triple-DES (ECB, no padding) with keys given as hex; expandKey makes a 16-byte key into the
 * 24-byte K1 K2 K1 form.
 */
public final class CryptoUtil {

    public static String bytesToHex(byte[] bytes) {
        return ByteUtil.bytesToHex(bytes);
    }

    public static byte[] hexToBytes(String hex) {
        return ByteUtil.hexToBytes(hex);
    }

    public static String expandKey(String keyHex) {
        // Only a 32-character hex key (16 bytes) is expanded, by appending its first 16
        // characters; null and every other length come back unchanged.
        if (keyHex != null && keyHex.length() == 32) {
            return keyHex + keyHex.substring(0, 16);
        }
        return keyHex;
    }

    public static byte[] encrypt(byte[] data, byte[] key) throws Exception {
        return run(Cipher.ENCRYPT_MODE, data, key);
    }

    public static byte[] decrypt(byte[] data, byte[] key) throws Exception {
        return run(Cipher.DECRYPT_MODE, data, key);
    }

    private static byte[] run(int mode, byte[] data, byte[] key) throws Exception {
        // With NoPadding, data whose length is not a multiple of 8 bytes makes doFinal throw.
        Cipher cipher = Cipher.getInstance("DESede/ECB/NoPadding");
        cipher.init(mode, new SecretKeySpec(key, "DESede"));
        return cipher.doFinal(data);
    }
}

/*
 * Gives the app one shared helper that turns strings into Base64 ciphertext and back, with setup
 * and every call going through the same two stores. getInstance builds it once. The constructor
 * opens AndroidKeyStore, makes sure the RSA pair under KEY_ALIAS exists, and only then makes sure
 * preferences hold a wrapped AES key, because wrapping reads that pair. encrypt and decrypt each
 * call getAes, which reads the wrapped key from preferences and unwraps it with the RSA private
 * key, so the plain AES key is never kept in a field.
 */
package com.fentazo.auctions.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.security.KeyPairGeneratorSpec;
import android.security.keystore.KeyProperties;
import android.util.Base64;

import androidx.annotation.Nullable;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SecureRandom;
import java.security.UnrecoverableEntryException;
import java.security.cert.CertificateException;
import java.util.ArrayList;
import java.util.Calendar;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.security.auth.x500.X500Principal;

/**
 * Keeps a random 16-byte AES key in shared preferences, wrapped by an RSA key pair that lives in
 * AndroidKeyStore. Strings are encrypted with AES/GCM under a fresh IV for each call, kept in front
 * of the ciphertext.
 */
@SuppressLint("NewApi")
public class KeyStoreHelper
{
    /**
     * Log tag, used only by the failure messages in getInstance, decrypt and encrypt.
     */
    private static final String TAG = KeyStoreHelper.class.getSimpleName();

    /**
     * Provider name used both to open the key store and to create the RSA pair, so the pair is
     * generated into, and read back from, the same store.
     */
    private static final String ANDROID_KEYSTORE = "AndroidKeyStore";

    /**
     * Shared by the constructor's containsAlias check, generateRsaPair, rsaEncrypt and rsaDecrypt;
     * changing it makes the next start generate a new pair and drop the stored AES key.
     */
    private static final String KEY_ALIAS = "key_alias";

    /**
     * Wrapping and unwrapping must use this same transformation, or rsaDecrypt cannot recover the
     * 16 key bytes.
     */
    private static final String RSA_MODE = "RSA/ECB/PKCS1Padding";
    /**
     * GCM needs no padding, and doFinal appends a 128-bit tag, so the ciphertext is 16 bytes
     * longer than the plaintext.
     */
    private static final String AES_MODE = "AES/GCM/NoPadding";
    /**
     * Also the offset where decrypt splits the stored bytes into IV and ciphertext, so encrypt and
     * decrypt must agree on it.
     */
    private static final int GCM_IV_LENGTH = 12;

    /**
     * Preference entry holding the Base64 text of the RSA-wrapped AES key, never the raw key.
     */
    private static final String PREFS_AES_KEY = "PREFS_AES_KEY";

    private static final String SHARED_PREFERENCES_NAME = "keystore";

    /**
     * Assigned only when the constructor finishes; after a failure it stays null, so the next
     * getInstance call tries again.
     */
    private static KeyStoreHelper instance;

    private final KeyStore keyStore;
    private final SharedPreferencesHelper preferences;

    private KeyStoreHelper(Context context) throws NoSuchPaddingException, NoSuchProviderException, NoSuchAlgorithmException, InvalidAlgorithmParameterException, KeyStoreException, CertificateException, IOException, UnrecoverableEntryException, InvalidKeyException
    {
        keyStore = KeyStore.getInstance(ANDROID_KEYSTORE);
        // An AndroidKeyStore must be loaded before use; passing null loads it with no stream or
        // password.
        keyStore.load(null);

        preferences = SharedPreferencesHelper.create(context, SHARED_PREFERENCES_NAME);

        // A missing alias means the pair was never made or has been removed, so any stored wrapped
        // key is unusable.
        if (!keyStore.containsAlias(KEY_ALIAS))
        {
            generateRsaPair(context);

            // A stored wrapped key belongs to a pair that no longer exists, so generateAes stores a
            // new one.
            preferences.remove(PREFS_AES_KEY);
        }

        // Does nothing if a wrapped key is already stored, so repeated construction keeps the same
        // AES key.
        generateAes(context);
    }

    /**
     * Creates and stores a wrapped AES key only when the preference is absent; an existing key is
     * kept so earlier ciphertext stays readable.
     */
    private void generateAes(Context context) throws NoSuchPaddingException, NoSuchAlgorithmException, IOException, UnrecoverableEntryException, NoSuchProviderException, InvalidKeyException, KeyStoreException, CertificateException, InvalidAlgorithmParameterException
    {
        if (!preferences.contains(PREFS_AES_KEY))
        {
            // 16 random bytes give an AES-128 key.
            byte[] aesKey = new byte[16];
            SecureRandom secureRandom = new SecureRandom();
            secureRandom.nextBytes(aesKey);
            byte[] encryptedKeyB64 = rsaEncrypt(context, aesKey);

            // rsaEncrypt returns null only after it has recreated the pair and stored the wrapped
            // key itself, so there is nothing more to store here.
            if (encryptedKeyB64 != null) {
                String encryptedKey = Base64.encodeToString(encryptedKeyB64, Base64.DEFAULT);
                preferences.putString(PREFS_AES_KEY, encryptedKey);
            }
        }
    }

    /**
     * Wraps the key with the public key taken from the entry's certificate, so only the keystore's
     * private key can unwrap it.
     */
    private byte[] generateCipherOutPutStream(KeyStore.PrivateKeyEntry privateKeyEntry, byte[] aesKey) throws InvalidKeyException, IOException, NoSuchPaddingException, NoSuchAlgorithmException {
        Cipher inputCipher = Cipher.getInstance(RSA_MODE);
        inputCipher.init(Cipher.ENCRYPT_MODE, privateKeyEntry.getCertificate().getPublicKey());

        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        CipherOutputStream cipherOutputStream = new CipherOutputStream(outputStream, inputCipher);
        cipherOutputStream.write(aesKey);
        // Closing runs the cipher's final step; the RSA output appears in the byte stream only
        // after close, so reading before it would give no bytes.
        cipherOutputStream.close();

        return outputStream.toByteArray();
    }

    private static byte[] generateRandomIV()
    {
        // 12 bytes is the standard GCM nonce length. A GCM nonce must never repeat under one key,
        // so each encryption takes a new one.
        byte[] iv = new byte[GCM_IV_LENGTH];
        new SecureRandom().nextBytes(iv);
        return iv;
    }

    /**
     * Creates the RSA pair under KEY_ALIAS with a self-signed certificate valid from now until one
     * year from now.
     */
    private void generateRsaPair(Context context) throws NoSuchProviderException, NoSuchAlgorithmException, InvalidAlgorithmParameterException, KeyStoreException, CertificateException, IOException
    {
        Calendar start = Calendar.getInstance();
        Calendar end = Calendar.getInstance();
        end.add(Calendar.YEAR, 1);

        KeyPairGeneratorSpec.Builder builder = new KeyPairGeneratorSpec.Builder(context)
                .setAlias(KEY_ALIAS)
                .setKeyType(KeyProperties.KEY_ALGORITHM_RSA)
                .setSubject(new X500Principal("CN=" + KEY_ALIAS))
                .setSerialNumber(BigInteger.ONE)
                .setStartDate(start.getTime())
                .setEndDate(end.getTime());
        KeyPairGeneratorSpec spec = builder.build();

        KeyPairGenerator generator = KeyPairGenerator.getInstance(KeyProperties.KEY_ALGORITHM_RSA, ANDROID_KEYSTORE);
        generator.initialize(spec);
        // The returned pair is not kept; the keys are stored in AndroidKeyStore and read later
        // through getEntry.
        generator.generateKeyPair();
    }

    /**
     * Every call repeats the Base64 decode and RSA unwrap, so each encrypt and decrypt costs one
     * private-key operation.
     */
    private Key getAes() throws NoSuchPaddingException, NoSuchAlgorithmException, IOException, UnrecoverableEntryException, NoSuchProviderException, InvalidKeyException, KeyStoreException
    {
        String aesKeyB64 = preferences.getString(PREFS_AES_KEY);
        byte[] encryptedKeyB64Bytes = Base64.decode(aesKeyB64, Base64.DEFAULT);
        byte[] keyBytes = rsaDecrypt(encryptedKeyB64Bytes);

        return new SecretKeySpec(keyBytes, "AES");
    }

    /**
     * Returns null when construction threw, after printing the stack trace and logging; callers
     * must check for null.
     */
    public static KeyStoreHelper getInstance(Context context)
    {
        if (instance == null)
        {
            try
            {
                instance = new KeyStoreHelper(context);
            }
            catch (NoSuchPaddingException | NoSuchProviderException | NoSuchAlgorithmException
                    | InvalidAlgorithmParameterException | KeyStoreException | CertificateException
                    | IOException | UnrecoverableEntryException | InvalidKeyException e)
            {
                e.printStackTrace();
                LogUtil.LOGD(TAG, "Failed to initialize");
            }
        }

        return instance;
    }

    /**
     * Unwraps bytes produced by generateCipherOutPutStream with the private key stored under
     * KEY_ALIAS.
     */
    private byte[] rsaDecrypt(byte[] encryptedBytes) throws NoSuchPaddingException, NoSuchAlgorithmException, NoSuchProviderException, InvalidKeyException, IOException, UnrecoverableEntryException, KeyStoreException
    {
        KeyStore.PrivateKeyEntry privateKeyEntry = (KeyStore.PrivateKeyEntry)keyStore.getEntry(KEY_ALIAS, null);

        Cipher outputCipher = Cipher.getInstance(RSA_MODE);
        outputCipher.init(Cipher.DECRYPT_MODE, privateKeyEntry.getPrivateKey());

        CipherInputStream cipherInputStream = new CipherInputStream(new ByteArrayInputStream(encryptedBytes), outputCipher);
        ArrayList<Byte> values = new ArrayList<>();
        int nextByte;
        // read returns -1 at the end of the stream; each byte is boxed into the list because the
        // output length is not known in advance.
        while ((nextByte = cipherInputStream.read()) != -1)
        {
            values.add((byte) nextByte);
        }

        // Copies the collected bytes into an array; a wrapped 16-byte AES key gives back 16 bytes.
        byte[] bytes = new byte[values.size()];
        for (int i = 0; i < bytes.length; i++)
        {
            bytes[i] = values.get(i).byteValue();
        }

        return bytes;
    }

    /**
     * Wraps the secret with the RSA public key. If reading the entry throws, it recreates the RSA
     * pair, stores the newly wrapped key under PREFS_AES_KEY itself, and returns null.
     */
    private byte[] rsaEncrypt(Context context, byte[] secret) throws NoSuchPaddingException, NoSuchAlgorithmException, NoSuchProviderException, InvalidKeyException, IOException, UnrecoverableEntryException, KeyStoreException, CertificateException, InvalidAlgorithmParameterException
    {
        KeyStore.PrivateKeyEntry privateKeyEntry = null;

        try {
            privateKeyEntry = (KeyStore.PrivateKeyEntry) keyStore.getEntry(KEY_ALIAS, null);
        } catch (Exception e) {
            generateRsaPair(context);
            privateKeyEntry = (KeyStore.PrivateKeyEntry) keyStore.getEntry(KEY_ALIAS, null);

            byte[] base64EncryptedBytes = generateCipherOutPutStream(privateKeyEntry, secret);
            String encryptedString = Base64.encodeToString(base64EncryptedBytes, Base64.DEFAULT);

            preferences.putString(PREFS_AES_KEY, encryptedString);
            return null;
        }

        // Normal path: the wrapped bytes go back to generateAes, which Base64-encodes and stores
        // them.
        return generateCipherOutPutStream(privateKeyEntry, secret);
    }

    @Nullable
    public String decrypt(String encryptedString)
    {
        try
        {
            byte[] encryptedBytes = encryptedString.getBytes(StandardCharsets.UTF_8);
            byte[] encryptedBytesB64 = Base64.decode(encryptedBytes, Base64.DEFAULT);
            Cipher aesCipher = Cipher.getInstance(AES_MODE);
            // The tag length and IV must match those used in encrypt, or doFinal fails the tag
            // check; the IV is the first GCM_IV_LENGTH bytes.
            aesCipher.init(Cipher.DECRYPT_MODE, getAes(), new GCMParameterSpec(128, encryptedBytesB64, 0, GCM_IV_LENGTH));
            // Decrypts everything after the IV; for a 30-byte input that is 18 bytes from offset
            // 12, which is 2 plaintext bytes plus the 16-byte tag.
            byte[] decryptedBytes = aesCipher.doFinal(encryptedBytesB64, GCM_IV_LENGTH, encryptedBytesB64.length - GCM_IV_LENGTH);
            return new String(decryptedBytes);
        }
        catch (NoSuchAlgorithmException | NoSuchPaddingException | NoSuchProviderException
                | BadPaddingException | IllegalBlockSizeException | IOException
                | UnrecoverableEntryException | KeyStoreException | InvalidKeyException
                | InvalidAlgorithmParameterException e)
        {
            e.printStackTrace();
            LogUtil.LOGD(TAG, "Failed to decrypt: " + encryptedString);
            return null;
        }
    }

    @Nullable
    public String encrypt(String encryptable)
    {
        try
        {
            // A new IV for each call means the same text encrypts to different output every time.
            byte[] iv = generateRandomIV();
            Cipher aesCipher = Cipher.getInstance(AES_MODE);
            aesCipher.init(Cipher.ENCRYPT_MODE, getAes(), new GCMParameterSpec(128, iv));
            byte[] encryptableBytes = encryptable.getBytes(StandardCharsets.UTF_8);
            byte[] encryptedBytes = aesCipher.doFinal(encryptableBytes);
            // For "hi": 2 UTF-8 bytes give 18 bytes from doFinal, so the buffer is 12 + 18 = 30
            // bytes.
            byte[] ivAndEncrypted = new byte[iv.length + encryptedBytes.length];
            System.arraycopy(iv, 0, ivAndEncrypted, 0, iv.length);
            System.arraycopy(encryptedBytes, 0, ivAndEncrypted, iv.length, encryptedBytes.length);
            // Base64.DEFAULT turns the 30 bytes into 40 characters plus a line break, which
            // decrypt's Base64.decode accepts.
            return Base64.encodeToString(ivAndEncrypted, Base64.DEFAULT);
        }
        catch (NoSuchAlgorithmException | NoSuchPaddingException | NoSuchProviderException
                | BadPaddingException | IOException | IllegalBlockSizeException
                | UnrecoverableEntryException | KeyStoreException | InvalidKeyException
                | InvalidAlgorithmParameterException e)
        {
            e.printStackTrace();
            LogUtil.LOGD(TAG, "Failed to encrypt");
            return null;
        }
    }
}

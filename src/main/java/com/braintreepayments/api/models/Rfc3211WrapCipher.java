/*
 * One class that plays several unrelated roles, chosen by the constructor and recorded in mode:
 * RFC 3211 key wrapping over a chained block cipher (mode 5), signing and verification over a
 * SignatureBuffer (mode 6 and init's default branch), an editor for a FileCache entry (mode 1),
 * and a throttled refresher of a remote configuration kept in SharedPreferences (mode 4). The
 * shared fields context, engine, keyParams and forEncryption hold different objects in each role,
 * and every method casts them to the types its own role expects, so calling a method from another
 * role fails at runtime. Wrapping and signing need init before a, d, b, e or update. The static
 * parseRecipes touches no instance state.
 */
package com.braintreepayments.api.models;

import android.content.SharedPreferences;

import params.IvParams;
import params.RandomParameters;
import params.SigningKeyParams;
import params.VerificationKeyParams;

import java.io.File;
import java.io.IOException;
import java.security.SecureRandom;
import java.util.Calendar;
import java.util.Date;

import org.bouncycastle.crypto.InvalidCipherTextException;
import crypto.c0_2;
import org.bouncycastle.crypto.CipherParameters;
import crypto.z_2;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import arrays.ByteArrays;
import cache.CacheEntry;
import cache.FileCache;
import callbacks.TaggedCallback;
import callback.CompletionCallback;
import http.HttpFetcher;
import app.installation.InstallationHandler;
import modes.ChainedBlockCipher;
import signing.SignatureBuffer;
import browser.target.DefaultBrowserTarget;
import browser.target.ExtendedBrowserTarget;
import browser.target.FallbackBrowserTarget;
import browser.target.TargetRegistry;
import app.util.SharedUtils;

public final class Rfc3211WrapCipher
        implements CompletionCallback, c0_2, z_2
{
    /**
     * Per role: the FileCache, the SecureRandom for wrap padding, the verification key, the Date
     * of the last config request, or the CompletionCallback that onCompleted forwards to.
     */
    public Object context;
    // Selects the role used by init: 5 is RFC 3211 key wrapping, anything else Ed25519 signing.
    public int mode;
    /**
     * The ChainedBlockCipher, SignatureBuffer, CacheEntry or InstallationHandler of the current
     * role.
     */
    public Object engine;
    /**
     * The IvParams for wrapping, the signing key, the per-value written flags of a cache edit, or
     * the HttpFetcher used for config refresh.
     */
    public Object keyParams;
    /**
     * True for wrapping and signing, false for unwrapping and verifying; onCompleted sets it as a
     * run-once flag, and refreshConfigIfStale does nothing while it is true.
     */
    public boolean forEncryption;

    public Rfc3211WrapCipher()
    {
        this.mode = 6;
        this.engine = new SignatureBuffer();
    }

    public Rfc3211WrapCipher(final int mode) {
        this.mode = mode;
    }

    // The third argument is ignored.
    public Rfc3211WrapCipher(final FileCache context, final CacheEntry engine, final int mode) {
        this(context, engine);
    }

    /**
     * Editor for a cache entry: an entry that is not yet readable gets one written flag per value,
     * which getTempFile sets; a readable entry gets null.
     */
    public Rfc3211WrapCipher(final FileCache context, final CacheEntry engine) {
        this.mode = 1;
        this.context = context;
        this.engine = engine;
        this.keyParams = (engine.readable ? null : new boolean[context.valueCount]);
    }


    /**
     * Wrapping role; a and d both drive the given cipher block by block through this
     * ChainedBlockCipher.
     */
    public Rfc3211WrapCipher(final org.bouncycastle.crypto.BlockCipher cipher) {
        this.mode = 5;

        this.engine = new ChainedBlockCipher(cipher);
    }

    public static TargetRegistry parseRecipes(String json) throws JSONException {
        JSONObject root = new JSONObject(json);
        TargetRegistry registry = new TargetRegistry();
        // The value is discarded, but getString throws a JSONException when the key is missing, so
        // the field is still required.
        root.getString("file_timestamp");
        // OAuth recipes sit under the "1.0" object, while the checkout and billing arrays below
        // are read from the root; each of the three arrays is required.
        JSONObject version = root.getJSONObject("1.0");
        JSONArray oauthRecipes = version.getJSONArray("oauth2_recipes_in_decreasing_priority_order");

        JSONObject recipe;
        int index;
        for(int recipeIndex = 0; recipeIndex < oauthRecipes.length(); ++recipeIndex) {
            recipe = oauthRecipes.getJSONObject(recipeIndex);
            if (recipe != null) {
                ExtendedBrowserTarget oauthTarget = new ExtendedBrowserTarget();
                SharedUtils.readTargetConfig(oauthTarget, recipe);
                JSONArray scopes = recipe.getJSONArray("scope");

                for(index = 0; index < scopes.length(); ++index) {
                    String scope = scopes.getString(index);
                    // A "*" scope is not stored as a tag; every other scope is added in array
                    // order.
                    if (!"*".equals(scope)) {
                        oauthTarget.tags.add(scope);
                    }
                }

                // Each endpoint environment is optional and is added under its own name.
                if (recipe.has("endpoints")) {
                    JSONObject endpoints = recipe.getJSONObject("endpoints");
                    if (endpoints.has("live")) {
                        SharedUtils.addPinnedCertificate(oauthTarget, "live", endpoints.getJSONObject("live"));
                    }

                    if (endpoints.has("develop")) {
                        SharedUtils.addPinnedCertificate(oauthTarget, "develop", endpoints.getJSONObject("develop"));
                    }

                    if (endpoints.has("mock")) {
                        SharedUtils.addPinnedCertificate(oauthTarget, "mock", endpoints.getJSONObject("mock"));
                    }
                }

                // Targets are appended in array order, so each list keeps the decreasing priority
                // of its JSON array.
                registry.primary.add(oauthTarget);
            }
        }

        JSONArray checkoutRecipes = root.getJSONArray("checkout_recipes_in_decreasing_priority_order");

        int billingIndex;
        for(index = 0; index < checkoutRecipes.length(); ++index) {
            recipe = checkoutRecipes.getJSONObject(index);
            if (recipe != null) {
                FallbackBrowserTarget checkoutTarget = new FallbackBrowserTarget();
                SharedUtils.readTargetConfig(checkoutTarget, recipe);
                registry.secondary.add(checkoutTarget);
            }
        }

        JSONArray billingRecipes = root.getJSONArray("billing_agreement_recipes_in_decreasing_priority_order");

        for(billingIndex = 0; billingIndex < billingRecipes.length(); ++billingIndex) {
            recipe = billingRecipes.getJSONObject(billingIndex);
            if (recipe != null) {
                DefaultBrowserTarget billingTarget = new DefaultBrowserTarget();
                SharedUtils.readTargetConfig(billingTarget, recipe);
                registry.tertiary.add(billingTarget);
            }
        }

        return registry;
    }

    /**
     * Unwraps a key made by a: needs init(false, IvParams), undoes the cipher passes, then reads
     * the length byte and check bytes; any failed check throws InvalidCipherTextException only
     * after the buffer is zeroed.
     */
    @Override
    public final byte[] d(int length, byte[] input) throws InvalidCipherTextException {
        if (this.forEncryption) {
            throw new IllegalStateException("not set for unwrapping");
        } else {
            int blockSize = ((ChainedBlockCipher)this.engine).getBlockSize();
            // At least two blocks are needed; with an 8-byte block, 15 bytes are rejected and 16
            // accepted.
            if (length < blockSize * 2) {
                throw new InvalidCipherTextException("input too short");
            } else {
                byte[] buffer = new byte[length];
                byte[] iv = new byte[blockSize];
                System.arraycopy(input, 0, buffer, 0, length);
                // The first input block is the IV for processing every later block in place, in
                // the direction chosen by init(false).
                System.arraycopy(input, 0, iv, 0, blockSize);
                ((ChainedBlockCipher)this.engine).init(false, new IvParams(((IvParams)this.keyParams).parameters, iv, 0, blockSize));

                for(int offset = blockSize; offset < length; offset += blockSize) {
                    ((ChainedBlockCipher)this.engine).processBlock(offset, offset, buffer, buffer);
                }

                // The last processed block then becomes the IV for block 0, after which the cipher
                // is reset to the caller's IV and every block is processed once more.
                System.arraycopy(buffer, length - blockSize, iv, 0, blockSize);
                ((ChainedBlockCipher)this.engine).init(false, new IvParams(((IvParams)this.keyParams).parameters, iv, 0, blockSize));
                ((ChainedBlockCipher)this.engine).processBlock(0, 0, buffer, buffer);
                ((ChainedBlockCipher)this.engine).init(false, (IvParams)this.keyParams);

                for(int offset = 0; offset < length; offset += blockSize) {
                    ((ChainedBlockCipher)this.engine).processBlock(offset, offset, buffer, buffer);
                }

                // Byte 0 is the key length and the key starts at byte 4. Example: length 16 and
                // byte 0 = 20 give outLength 12 and tooLong true, so the copy stays inside the
                // buffer and the call still fails.
                int keyLength = buffer[0] & 255;
                int outLength;
                boolean tooLong;
                if (keyLength > length - 4) {
                    outLength = length - 4;
                    tooLong = true;
                } else {
                    outLength = keyLength;
                    tooLong = false;
                }

                byte[] key = new byte[outLength];
                System.arraycopy(buffer, 4, key, 0, key.length);

                // Bytes 1..3 must be the complement of the first three key bytes.
                int mismatch = 0;
                // OR-accumulation compares all three bytes before any decision is made.
                for(int checkIndex = 0; checkIndex != 3; checkIndex++) {
                    byte check = (byte)(~buffer[checkIndex + 1]);
                    mismatch |= buffer[checkIndex + 4] ^ check;
                }

                // The working buffer is zeroed before either outcome; only the returned key keeps
                // the key bytes.
                ByteArrays.clear(buffer);
                if (mismatch != 0 | tooLong) {
                    throw new InvalidCipherTextException("wrapped key corrupted");
                } else {
                    return key;
                }
            }
        }
    }

    /**
     * Verifies the bytes fed through update against signature; needs init(false,
     * VerificationKeyParams) so that context holds the key.
     */
    @Override
    public final boolean b(byte[] signature) {
        if (!this.forEncryption && this.context != null) {
            return ((SignatureBuffer)this.engine).verify((VerificationKeyParams)this.context, signature);
        } else {
            throw new IllegalStateException("Ed25519Signer not initialised for verification");
        }
    }

    /**
     * Signs the bytes fed through update; needs init(true, SigningKeyParams).
     */
    @Override
    public final byte[] e() {
        if (this.forEncryption && this.keyParams != null) {
            return ((SignatureBuffer)this.engine).sign((SigningKeyParams)this.keyParams);
        } else {
            throw new IllegalStateException("Ed25519Signer not initialised for signature generation.");
        }
    }

    /**
     * Only mode 5 takes the wrapping branch; every other mode takes the signing branch.
     */
    @Override
    public final void init(final boolean forEncryption, final CipherParameters params) {
        switch (this.mode) {
            default: {
                // Exactly one key is kept and the other nulled, so b and e each reject the wrong
                // direction, and the buffer is reset before new data.
                this.forEncryption = forEncryption;
                if (forEncryption) {
                    this.keyParams = (SigningKeyParams)params;
                    this.context = null;
                }
                else {
                    this.keyParams = null;
                    this.context = (VerificationKeyParams)params;
                }
                ((SignatureBuffer)this.engine).reset();
                break;
            }
            case 5: {
                this.forEncryption = forEncryption;
                // RandomParameters supplies the random source used for padding and must wrap IvParams;
                // any other params must be IvParams themselves.
                if (params instanceof RandomParameters) {
                    final RandomParameters withRandom = (RandomParameters)params;
                    this.context = withRandom.random;
                    final CipherParameters parameters = withRandom.parameters;
                    if (parameters instanceof IvParams) {
                        this.keyParams = (IvParams)parameters;
                        break;
                    }
                    throw new IllegalArgumentException("RFC3211Wrap requires an IV");
                }
                else {
                    // Without RandomParameters, wrapping takes its random source from the registrar;
                    // unwrapping never reads it.
                    if (forEncryption) {
                        this.context = org.bouncycastle.crypto.CryptoServicesRegistrar.getSecureRandom();
                    }
                    if (params instanceof IvParams) {
                        this.keyParams = (IvParams) params;
                        break;
                    }
                    throw new IllegalArgumentException("RFC3211Wrap requires an IV");
                }
            }
        }
    }

    /**
     * Wraps 0 to 255 key bytes: a length byte, three check bytes, the key, then random padding up
     * to whole blocks (at least two), after which the cipher runs over the buffer twice in place.
     */
    @Override
    public final byte[] a(int length, byte[] input) {
        if (!this.forEncryption) {
            throw new IllegalStateException("not set for wrapping");
        } else if (length <= 255 && length >= 0) {
            ((ChainedBlockCipher)this.engine).init(true, (IvParams)this.keyParams);
            int blockSize = ((ChainedBlockCipher)this.engine).getBlockSize();
            // Example with an 8-byte block: length 5 gives 9, below 16, so 16 bytes with 7 of
            // padding; length 20 gives 24, already a multiple; length 21 gives 25, rounded up to
            // 32.
            int paddingStart = length + 4;

            byte[] buffer;
            if (paddingStart >= blockSize * 2) {
                int outLength;
                if (paddingStart % blockSize == 0) {
                    outLength = paddingStart;
                } else {
                    outLength = (paddingStart / blockSize + 1) * blockSize;
                }

                buffer = new byte[outLength];
            } else {
                buffer = new byte[blockSize * 2];
            }

            // The cast keeps the low 8 bits, which the 0..255 check makes lossless; d reads it
            // back with & 255.
            buffer[0] = (byte)length;
            System.arraycopy(input, 0, buffer, 4, length);
            // context must be the SecureRandom set by init; padding is written before the check
            // bytes, so for keys shorter than three bytes, bytes 4..6 already hold padding when
            // they are complemented.
            byte[] padding = new byte[buffer.length - paddingStart];
            ((SecureRandom)this.context).nextBytes(padding);
            System.arraycopy(padding, 0, buffer, paddingStart, padding.length);
            buffer[1] = (byte)(~buffer[4]);
            buffer[2] = (byte)(~buffer[5]);
            buffer[3] = (byte)(~buffer[6]);

            // The cipher is not re-initialised between the two passes.
            for(int offset = 0; offset < buffer.length; offset += blockSize) {
                ((ChainedBlockCipher)this.engine).processBlock(offset, offset, buffer, buffer);
            }

            for(int offset = 0; offset < buffer.length; offset += blockSize) {
                ((ChainedBlockCipher)this.engine).processBlock(offset, offset, buffer, buffer);
            }

            return buffer;
        } else {
            throw new IllegalArgumentException("input must be from 0 to 255 bytes");
        }
    }

    public final void open() throws IOException {
        FileCache.completeEdit((FileCache) this.context, this, false);
    }

    /**
     * Runs at most once: the first call sets forEncryption, calls the four methods on engine and
     * keyParams with null, then passes ex on to the CompletionCallback in context; later calls
     * return at once.
     */
    @Override
    public final void onCompleted(final Exception ex) {
        if (this.forEncryption) {
            return;
        }
        this.forEncryption = true;
        ((com.koushikdutta.async.t_2)this.engine).m(null);
        ((com.koushikdutta.async.t_2)this.engine).j(null);
        ((com.koushikdutta.async.u_2)this.keyParams).c(null);
        ((com.koushikdutta.async.u_2)this.keyParams).l(null);
        ((CompletionCallback) this.context).onCompleted(ex);
    }

    /**
     * Works only while engine is a ChainedBlockCipher, as the block-cipher constructor sets it.
     */
    @Override
    public final String getAlgorithmName() {
        return ((ChainedBlockCipher)this.engine).underlyingCipher.getAlgorithmName() + "/RFC3211Wrap";
    }

    /**
     * Feeds one byte to the SignatureBuffer for the next b or e call; rethrowUnchecked lets
     * anything write throws escape without a throws clause.
     */
    @Override
    public final void update(final byte b) {
        try {
            ((SignatureBuffer)this.engine).write(b);
        }
        catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    /**
     * Holds the FileCache lock for the editor check and the flag write; throws if this object is
     * no longer the entry's current editor.
     */
    public final File getTempFile() {
        synchronized ((FileCache) this.context) {
            if (((CacheEntry) this.engine).currentEditor != this) {
                throw new IllegalStateException();
            }

            // For an entry that is not yet readable, marks value 0 as written in the flags made by
            // the constructor.
            if (!((CacheEntry) this.engine).readable) {
                ((boolean[])this.keyParams)[0] = true;
            }

            final File file = ((CacheEntry) this.engine).dirtyFiles[0];
            ((FileCache) this.context).directory.mkdirs();
            return file;
        }

    }

    /**
     * Same as the single-byte update, for the n2 bytes of array starting at n.
     */
    @Override
    public final void update(final byte[] array, final int n, final int n2) {
        try {
            ((SignatureBuffer)this.engine).write(array, n, n2);
        }
        catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    /**
     * Requests a new configuration when the stored one is over 4 hours old or still the default,
     * unless a request was made in the last 5 seconds.
     */
    public final void refreshConfigIfStale() {
        if (!this.forEncryption) {
            final Calendar staleBefore = Calendar.getInstance();
            // Calendar field 11 is HOUR_OF_DAY and 13 is SECOND, so these give now minus 4 hours
            // and now minus 5 seconds; a missing timestamp reads as 0, the epoch, and counts as
            // stale.
            staleBefore.add(11, -4);
            final boolean before = new Date(((SharedPreferences)((InstallationHandler) this.engine).secondary).getLong("com.paypal.otc.config.lastUpdated.timestamp", 0L)).before(staleBefore.getTime());
            final Calendar throttleBefore = Calendar.getInstance();
            throttleBefore.add(13, -5);
            // context holds the Date of the last request, null before the first; it is set before
            // fetch, so a repeat call within 5 seconds is skipped even if the fetch has not
            // finished.
            final Date lastRequest = (Date)this.context;
            final boolean requestedRecently = lastRequest != null && !lastRequest.before(throttleBefore.getTime());
            final boolean isDefault = ((SharedPreferences)((InstallationHandler) this.engine).secondary).getBoolean("com.paypal.otc.config.isDefault", true);
            if ((before || isDefault) && !requestedRecently) {
                this.context = new Date();
                final HttpFetcher keyParams = (HttpFetcher)this.keyParams;
                final TaggedCallback callback = new TaggedCallback(4, this);
                // A URL saved in preferences overrides the one from the app resources.
                final String url = ((SharedPreferences)((InstallationHandler) this.engine).secondary).getString("com.paypal.otc.config.url", ((android.content.Context)((InstallationHandler) this.engine).primary).getString(com.fentazo.auctions.n5rjbullionllc.R.string.otc_config_url));
                keyParams.fetch(callback, url);
            }
        }
    }

    /**
     * Stores the config text s, the current time and b as the default flag under the keys
     * refreshConfigIfStale reads; with b false, refreshes stop for the next 4 hours. Each key is
     * written through its own editor, so the three are not committed together.
     */
    public final void saveConfig(final String s, final boolean b) {
        ((SharedPreferences)((InstallationHandler) this.engine).secondary).edit().putString("com.paypal.otc.config.file", s).apply();
        final InstallationHandler installationHandler = (InstallationHandler) this.engine;
        final long currentTimeMillis = System.currentTimeMillis();
        ((SharedPreferences)installationHandler.secondary).edit().putLong("com.paypal.otc.config.lastUpdated.timestamp", currentTimeMillis).apply();
        ((SharedPreferences)((InstallationHandler) this.engine).secondary).edit().putBoolean("com.paypal.otc.config.isDefault", b).apply();
    }

    /**
     * Config-refresh role: engine supplies the SharedPreferences (secondary) and the Context
     * (primary) used by refreshConfigIfStale and saveConfig, and keyParams is the HttpFetcher.
     */
    public Rfc3211WrapCipher(final InstallationHandler installationHandler, final HttpFetcher keyParams) {
        this.mode = 4;
        this.forEncryption = false;
        this.engine = installationHandler;
        this.keyParams = keyParams;
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast to T is erased, so checked exceptions pass through unwrapped; the
        // RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }
}

/*
 * Bundles unrelated roles behind one class: the constructor that ran fixes kind and what primary
 * and secondary hold, and each method reads those fields as its role needs. One role signs and
 * checks signatures over either curve parameters (kind 28) or modular-group parameters, and init
 * must pick the key and random source first. Another keeps installation state as JSON in a file
 * that getPersistedFile locates lazily, that readEntry reads and that writeEntry replaces via a
 * temp file. Others build cache keys into a shared map, keep a stack in a deque, and act as async
 * HTTP, header-parsing and messaging callbacks that store results in holders before passing
 * completion on.
 */
package app.installation;

import android.content.Context;

import app.push.DeviceHost;
import app.velocity.CardCallbacks;
import app.velocity.StringUtils;

import auth.AuthCallback;
import auth.AuthFragmentListener;

import calls.CallListener;
import calls.CallUtils;

import com.koushikdutta.async.AsyncSSLSocket;
import com.koushikdutta.async.AsyncSSLSocketWrapper.HandshakeCallback;
import com.koushikdutta.async.DataEmitter;
import com.koushikdutta.async.DataEmitterBase;
import com.koushikdutta.async.LineEmitter.StringCallback;
import com.koushikdutta.async.callback.CompletedCallback;
import com.koushikdutta.async.callback.ConnectCallback;
import com.koushikdutta.async.callback.DataCallback;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.async.http.server.AsyncHttpServerResponse;

import com.google.android.play.core.assetpacks.m0_2;
import com.koushikdutta.async.ByteBufferList;
import com.koushikdutta.async.p_2;
import com.microsoft.appcenter.crashes.Crashes;
import com.microsoft.appcenter.ingestion.models.LogContainer;
import com.microsoft.appcenter.ingestion.models.json.LogSerializer;

import curves.BasicMultiplier;
import curves.CurveConstants;
import curves.CurvePoint;
import curves.PointMultiplier;

import encoding.ByteArrays;

import flow.FlowResult;
import flow.FlowStep;

import handlers.CallbackAdapter;

import io.ably.lib.types.Callback;
import io.ably.lib.types.ErrorInfo;
import io.sentry.p2_2;
import io.sentry.u2_2;
import io.sentry.util.Objects;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.net.URL;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Collection;
import java.util.Deque;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.LinkedBlockingDeque;

import crypto.y;

import org.bouncycastle.crypto.CipherParameters;
import org.bouncycastle.crypto.CryptoServicesRegistrar;
import org.bouncycastle.crypto.DSAExt;
import org.bouncycastle.util.BigIntegers;
import org.json.JSONException;
import org.json.JSONObject;

import params.CurveKeyParameters;
import params.CurveParameters;
import params.CurvePrivateKeyParameters;
import params.CurvePublicKeyParameters;
import params.DsaKeyParameters;
import params.DsaParameters;
import params.DsaPrivateKeyParameters;
import params.DsaPublicKeyParameters;
import params.InputParameters;
import params.RandomParameters;

import responses.HeaderLines;
import responses.PendingRequest;
import responses.RequestHandler;
import responses.ResponseHolder;

import server.HeaderBlock;
import server.RequestReader;
import server.StringBody;

// Shared handler for several roles; "kind" selects the role and what "primary" and "secondary" hold.
public final class InstallationHandler implements CompletedCallback, HandshakeCallback, FutureCallback, DataCallback, StringCallback,
		com.microsoft.appcenter.crashes.c_2, com.microsoft.appcenter.crashes.e_2, CallListener, Callback,
		AuthCallback, AuthFragmentListener, y, DSAExt
{
	/**
	 * Only verifySignature, generateSignature, getOrder, init(boolean, CipherParameters), the
	 * two-argument onCompleted and the one-argument onCompleted branch on kind. Other methods
	 * assume primary and secondary hold the types they cast to.
	 */
	public int kind;
	/**
	 * What these hold depends on the constructor: for the signature kinds primary is the key and
	 * secondary the SecureRandom after init; for kind 23 primary is the stack deque and secondary
	 * the logger; for the cache kinds primary is the key builder and secondary the map.
	 */
	public Object primary, secondary;
	
	/**
	 * Leaves primary and secondary null; the no-argument constructor uses this with kind 13.
	 */
	public InstallationHandler (final int kind, final int variant)
	{
		this.kind = kind;
	}
	
	/**
	 * Note the argument order: secondary comes before primary here, the reverse of the (Object,
	 * Object, int) constructor.
	 */
	public InstallationHandler (final int kind, final Object secondary, final Object primary)
	{
		this.kind = kind;
		this.secondary = secondary;
		this.primary = primary;
	}
	
	public InstallationHandler (final Object primary, final Object secondary, final int kind)
	{
		this.kind = kind;
		this.primary = primary;
		this.secondary = secondary;
	}
	
	/**
	 * Kind 26 wraps another y, whose k() this handler doubles.
	 */
	public InstallationHandler (final y param)
	{
		kind = 26;
		primary = param;
	}
	
	/**
	 * Kind 15 keeps the application context rather than the one passed in, and opens a private
	 * SharedPreferences file from it.
	 */
	public InstallationHandler (final Context context)
	{
		kind = 15;
		final Context c = context.getApplicationContext();
		primary = c;
		secondary = c.getSharedPreferences ("PayPalOTC", Context.MODE_PRIVATE);
	}
	
	/**
	 * Kinds other than 21 get a reusable StringBuilder and an empty map for buildCacheKey,
	 * putValue and clearEntries; kind 21 leaves both fields null.
	 */
	public InstallationHandler (final int kind)
	{
		this.kind = kind;
		
		if (kind != 21)
		{
			primary = new StringBuilder();
			secondary = new HashMap<String, String>();
		}
		else
		{
			primary = null;
			secondary = null;
		}
	}
	
	public InstallationHandler (final u2_2 contexts)
	{
		kind = 22;
		primary = Objects.requireNonNull (contexts, "transactionContexts is required");
		secondary = null;
	}
	
	/**
	 * Kind 11: j() later serializes this container with this serializer.
	 */
	public InstallationHandler (final LogSerializer serializer, final LogContainer container)
	{
		kind = 11;
		primary = serializer;
		secondary = container;
	}
	
	/**
	 * Delegates with kind 17, the step in primary and the result in secondary.
	 */
	public InstallationHandler (final FlowStep step, final FlowResult result)
	{
		this (step, result, 17);
	}
	
	/**
	 * Kind 23: primary is a deque used as a stack whose head is the top, seeded with the root
	 * item; secondary holds the logger.
	 */
	public InstallationHandler (final io.sentry.x_2 logger, final p2_2 rootStackItem)
	{
		kind = 23;
		primary = new LinkedBlockingDeque<p2_2>();
		secondary = Objects.requireNonNull (logger, "logger is required");
		((Deque<p2_2>) primary).push (Objects.requireNonNull (rootStackItem, "rootStackItem is required"));
	}
	
	// Copies the stack of another handler, bottom item first.
	public InstallationHandler (final InstallationHandler param)
	{
		// The source deque's last element is its root, because push adds at the head; it is
		// wrapped first so it ends up at the bottom of the new stack.
		this ((io.sentry.x_2) param.secondary, new p2_2 (((Deque<p2_2>) param.primary).getLast()));
		final Iterator<p2_2> iterator = ((Deque<p2_2>) param.primary).descendingIterator();
		// Walks from bottom to top and skips the root already added; pushing in that order keeps
		// the top on top. Example: head-to-tail [C, B, A] yields A (skipped), B, C, giving [C, B,
		// A].
		if (iterator.hasNext())
			iterator.next();
		while (iterator.hasNext())
		{
			final p2_2 e = iterator.next();
			((Deque<p2_2>) primary).push (new p2_2 (e));
		}
	}
	
	/**
	 * Kind 0: secondary holds the d_2 instance, and primary stays null until getPersistedFile
	 * fills it with the file.
	 */
	public InstallationHandler (final com.google.firebase.d_2 instance)
	{
		kind = 0;
		secondary = instance;
	}
	
	public InstallationHandler()
	{
		this (13, 0);
	}
	
	/**
	 * Passes the handshake result unchanged to the ConnectCallback in primary, so an SSL failure
	 * reaches it as a failed connect.
	 */
	@Override
	public final void onHandshakeCompleted (final Exception ex, final AsyncSSLSocket app)
	{
		((ConnectCallback) primary).onConnectCompleted (ex, app);
	}
	
	@Override
	public final boolean t() { return true; }
	
	/**
	 * Synchronized so this method never uses the shared builder in primary and the map from two
	 * threads at once; the map key comes from buildCacheKey.
	 */
	public final synchronized void putValue (final String value, final boolean processed, final Collection<String> includeKeys)
	{
		final String s1 = buildCacheKey (processed, includeKeys);
		((Map) secondary).put (s1, value);
	}
	
	/**
	 * Clears and reuses the builder in primary on each call. With keys ["a", "b"], processed true
	 * gives "X-a-b" and false gives "Y-a-b". Null or empty keys give the fixed keys "w_n" or
	 * "wo_n", which can never match a built key because built keys start with X or Y.
	 */
	public final String buildCacheKey (boolean processed, final Collection<String> includeKeys)
	{
		if (includeKeys != null)
		{
			if (includeKeys.size() != 0)
			{
				((StringBuilder) primary).setLength (0);
				((StringBuilder) primary).append (processed ? "X" : "Y");
				String s;
				// The update clause appends each key after the body has read it, with a dash in
				// front.
				for (final Iterator<String> iterator = includeKeys.iterator(); iterator.hasNext(); ((StringBuilder) primary).append ("-").append (s))
					s = iterator.next();
				return ((StringBuilder) primary).toString();
			}
		}
		
		if (processed)
			return "w_n";
		else
			return "wo_n";
	}
	
	public final synchronized void clearEntries() { ((Map) secondary).clear(); }
	
	/**
	 * Returns the top of the kind 23 stack, or null if the deque is empty.
	 */
	public final p2_2 p()
	{
		final p2_2 peek = ((Deque<p2_2>) primary).peek();
		return peek;
	}
	
	@Override
	public final byte[] getEncoded() { return (byte[]) primary; }
	
	@Override
	public final String g() { return (String) secondary; }
	
	/**
	 * Checks a signature (r, s), with s passed as bigInteger, over the digest of array, using the
	 * public key that init(false, ...) set.
	 */
	@Override
	public final boolean verifySignature (final byte[] array, final BigInteger r, final BigInteger bigInteger)
	{
		final int kind = this.kind;
		boolean b = false;
		switch (kind)
		{
		case 28:
		{
			// Reads the digest bytes as an unsigned integer e; signum 1 stops a leading high bit
			// from making it negative.
			final BigInteger e = new BigInteger (1, ByteArrays.toDigestBytes (array));
			final BigInteger n = ((CurveKeyParameters) primary).parameters.order;
			final BigInteger one = CurveConstants.ONE;
			// r and s must both lie in [1, n-1]; anything else fails with no further work.
			if (r.compareTo (one) >= 0 && r.compareTo (n) < 0 && bigInteger.compareTo (one) >= 0 && bigInteger.compareTo (n) < 0)
			{
				// v is the inverse of e mod n, z1 = s*v mod n and z2 = (n - r)*v mod n. The point
				// m0_2.G returns for the generator, z1, the public point and z2 must not be at
				// infinity, and its affine x mod n must equal r.
				final BigInteger v = BigIntegers.modOddInverseVar (n, e);
				final BigInteger mod3 = bigInteger.multiply (v).mod (n);
				final BigInteger mod4 = n.subtract (r).multiply (v).mod (n);
				final CurveKeyParameters external = (CurveKeyParameters) primary;
				final CurvePoint point = m0_2.G (external.parameters.generator, mod3,
						((CurvePublicKeyParameters) external).point, mod4).normalize();
				if (!point.isInfinity())
				{
					point.checkNormalized();
					b = point.affineX.toBigInteger().mod (n).equals (r);
				}
			}
			return b;
		}
		
		default:
		{
			// Same scheme over a prime modulus p with order q: w = m^(q-2) mod q, which is m's
			// inverse when q is prime, by Fermat's little theorem. With z1 = s*w and z2 = (q -
			// r)*w, both mod q, the signature is accepted when (g^z1 * y^z2 mod p) mod q equals r,
			// where y is the public value.
			final BigInteger m = new BigInteger (1, ByteArrays.toDigestBytes (array));
			final DsaParameters params = (DsaParameters) ((DsaKeyParameters) primary).parameters;
			final BigInteger zero = BigInteger.valueOf (0L);
			// Requires 0 < r < q and 0 < s, and then s < q at the next step.
			if (zero.compareTo (r) < 0 && params.order.compareTo (r) > 0 && zero.compareTo (bigInteger) < 0)
			{
				final BigInteger q = params.order;
				if (q.compareTo (bigInteger) > 0)
				{
					final BigInteger w = m.modPow (q.subtract (new BigInteger ("2")), q);
					final BigInteger mod = bigInteger.multiply (w).mod (q);
					final BigInteger mod2 = q.subtract (r).multiply (w).mod (q);
					final BigInteger generator = params.generator;
					final BigInteger modulus = params.modulus;
					b = generator.modPow (mod, modulus).multiply (((DsaPublicKeyParameters) primary).publicValue.modPow (mod2, modulus))
							.mod (modulus).mod (q).equals (r);
				}
			}
			return b;
		}
		}
	}
	
	/**
	 * Never returns normally: after the two checks, throw null raises a NullPointerException.
	 */
	@Override
	public final void d (final InputParameters mLayer, final byte[] array)
	{
		StringUtils.throwIfNotNull (mLayer);
		StringUtils.throwIfNotNull (secondary);
		throw null;
	}
	
	/**
	 * Produces {r, s} from the digest; needs init(true, ...) so that primary holds the private key
	 * and secondary a SecureRandom.
	 */
	@Override
	public final BigInteger[] generateSignature (final byte[] array)
	{
		switch (kind)
		{
		case 28:
		{
			final BigInteger e = new BigInteger (1, ByteArrays.toDigestBytes (array));
			final CurveKeyParameters key = (CurveKeyParameters) primary;
			final CurveParameters params = key.parameters;
			final BigInteger n = params.order;
			final CurvePrivateKeyParameters privateKey = (CurvePrivateKeyParameters) key;
			final PointMultiplier multiplier = new BasicMultiplier (0);
			// Draws k with n's bit length and draws again whenever k, r or s comes out zero.
			while (true)
			{
				final BigInteger k = BigIntegers.createRandomBigInteger (n.bitLength(), (SecureRandom) secondary);
				final BigInteger zero = CurveConstants.ZERO;
				if (!k.equals (zero))
				{
					final CurvePoint point = multiplier.multiply (params.generator, k).normalize();
					point.checkNormalized();
					// r is the affine x, mod n, of the point multiplier.multiply returns for the
					// generator and k.
					final BigInteger mod6 = point.affineX.toBigInteger().mod (n);
					if (!mod6.equals (zero))
					{
						// s = (k*e + d*r) mod n, where d is the private secret.
						final BigInteger nu2 = k.multiply (e).add (privateKey.secret.multiply (mod6)).mod (n);
						if (!nu2.equals (zero))
							return new BigInteger[] { mod6, nu2 };
					}
				}
			}
		}
		
		default:
		{
			final BigInteger m = new BigInteger (1, ByteArrays.toDigestBytes (array));
			final DsaParameters params = (DsaParameters) ((DsaKeyParameters) primary).parameters;
			BigInteger k;
			BigInteger q;
			// Draws k again until it is below q; then r = (g^k mod p) mod q and s = (k*m + x*r)
			// mod q, with x the private secret.
			do
			{
				k = BigIntegers.createRandomBigInteger (params.order.bitLength(), (SecureRandom) secondary);
				q = params.order;
			}
			while (k.compareTo (q) >= 0);
			final BigInteger m5 = params.generator.modPow (k, params.modulus).mod (q);
			return new BigInteger[] { m5, k.multiply (m).add (((DsaPrivateKeyParameters) primary).secret.multiply (m5)).mod (q) };
		}
		}
	}
	
	/**
	 * Returns n for kind 28 and q for other kinds, read from the key that init stored.
	 */
	@Override
	public final BigInteger getOrder()
	{
		switch (kind)
		{
		case 28:
			return ((CurveKeyParameters) primary).parameters.order;
		
		default:
			return ((DsaParameters) ((DsaKeyParameters) primary).parameters).order;
		}
	}
	
	@Override
	public final void init (final CipherParameters mLayer)
	{
		StringUtils.throwIfNotNull (mLayer);
		secondary = null;
	}
	
	/**
	 * Must run before signing or verifying. For signing, RandomParameters supplies both the random
	 * source and the private key, and a bare private key gets the registrar's default
	 * SecureRandom. For verifying only the public key is stored and secondary keeps what it held.
	 * A parameter of the wrong class throws on the cast.
	 */
	@Override
	public final void init (final boolean enc, final CipherParameters mLayer)
	{
		switch (kind)
		{
		case 28:
		{
			CurveKeyParameters external;
			if (enc)
			{
				if (mLayer instanceof RandomParameters)
				{
					final RandomParameters nextEntry = (RandomParameters) mLayer;
					secondary = nextEntry.random;
					primary = (CurvePrivateKeyParameters) nextEntry.parameters;
					return;
				}
				secondary = CryptoServicesRegistrar.getSecureRandom();
				external = (CurvePrivateKeyParameters) mLayer;
			}
			else
				external = (CurvePublicKeyParameters) mLayer;
			primary = external;
			return;
		}
		
		default:
		{
			DsaKeyParameters key;
			if (enc)
			{
				if (mLayer instanceof RandomParameters)
				{
					final RandomParameters withRandom = (RandomParameters) mLayer;
					secondary = withRandom.random;
					primary = (DsaPrivateKeyParameters) withRandom.parameters;
					return;
				}
				secondary = CryptoServicesRegistrar.getSecureRandom();
				key = (DsaPrivateKeyParameters) mLayer;
			}
			else
				key = (DsaPublicKeyParameters) mLayer;
			primary = key;
			return;
		}
		}
	}
	
	// Logs the outgoing call at verbose level, masking all but the last eight characters of the app secret.
	@Override
	public final void i (final URL url, final Map headers)
	{
		if (androidx.compose.ui.input.key.c_2.c <= 2)
		{
			androidx.compose.ui.input.key.c_2.S ("Calling " + url + "...");
			// Masks a copy so the caller's header map is left unchanged.
			final HashMap<String, String> copy = new HashMap<String, String> (headers);
			final String v = copy.get ("App-Secret");
			if (v != null)
			{
				final Class[] classes = CallUtils.EXCEPTION_CLASSES;
				// Keeps the last eight characters visible: a 20-character secret becomes 12
				// asterisks plus its last 8, while one shorter than 8 becomes all asterisks, since
				// substring(n) is then empty.
				final int n = v.length() - (v.length() < 8 ? 0 : 8);
				final char[] value = new char[n];
				Arrays.fill (value, '*');
				copy.put ("App-Secret", new String (value) + v.substring (n));
			}
			androidx.compose.ui.input.key.c_2.S ("Headers: " + copy);
		}
	}
	
	@Override
	public final void e()
	{
		((Crashes) ((DeviceHost) secondary).target).mCrashesListener.getClass();
	}
	
	/**
	 * Stores the parsed value in the holder before signalling completion, so the callback in
	 * primary can read it; kind 4 expects a JSONObject and every other kind a String.
	 */
	@Override
	public final void onCompleted (final Exception ex, final Object o)
	{
		switch (kind)
		{
		case 4:
			final JSONObject json = (JSONObject) o;
			((ResponseHolder) secondary).details = json;
			((CompletedCallback) primary).onCompleted (ex);
			break;
		
		default:
			final String text = (String) o;
			((StringBody) secondary).text = text;
			((CompletedCallback) primary).onCompleted (ex);
			break;
		}
	}
	
	/**
	 * Doubles the wrapped y's k(): a wrapped value of 32 gives 64.
	 */
	@Override
	public final int k() { return ((y) primary).k() * 2; }
	
	@Override
	public final com.microsoft.appcenter.crashes.ingestion.models.Exception h() { return ((com.microsoft.appcenter.crashes.ingestion.models.Exception) primary); }
	
	/**
	 * Builds the path once, under the lock; the second null check stops a thread that waited on
	 * the lock from building it again. The name embeds d_2.c(), so each such value gets its own
	 * file in the app's files directory.
	 */
	public final File getPersistedFile()
	{
		if ((File) primary == null)
		{
			synchronized (this)
			{
				if ((File) primary == null)
				{
					final com.google.firebase.d_2 mApp = (com.google.firebase.d_2) secondary;
					mApp.a();
					primary = new File (mApp.a.getFilesDir(), "PersistedInstallation." + ((com.google.firebase.d_2) secondary).c() + ".json");
				}
			}
		}
		return (File) primary;
	}
	
	/**
	 * A missing or unreadable file, or text that isn't JSON, falls back to an empty object, so
	 * every field takes its default: null strings, status ordinal 0 and zero times.
	 */
	public final PersistedInstallationEntry readEntry()
	{
		final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
		final byte[] buffer = new byte[16384];
		JSONObject json;
		try (final FileInputStream inputStream = new FileInputStream (getPersistedFile()))
		{
			int read;
			// Reads 16 KB at a time until read returns -1, then parses the whole text at once.
			while ((read = inputStream.read (buffer, 0, 16384)) >= 0)
				byteArrayOutputStream.write (buffer, 0, read);
			json = new JSONObject (byteArrayOutputStream.toString());
		}
		catch (final IOException ex2) { json = new JSONObject(); }
		catch (final JSONException ex5) { json = new JSONObject(); }
		
		final String optString = json.optString ("Fid", (String) null);
		final int optInt = json.optInt ("Status", 0);
		final String optString2 = json.optString ("AuthToken", (String) null);
		final String optString3 = json.optString ("RefreshToken", (String) null);
		final long optLong = json.optLong ("TokenCreationEpochInSecs", 0L);
		final long optLong2 = json.optLong ("ExpiresInSecs", 0L);
		final String optString4 = json.optString ("FisError", (String) null);
		
		final int defaultValue = PersistedInstallationEntry.DEFAULT_VALUE;
		final com.auth0.android.provider.h_2 n = new com.auth0.android.provider.h_2 (0);
		n.f = 0L;
		n.h (RegistrationStatus.ATTEMPT_MIGRATION);
		n.a = 0L;
		n.b = optString;
		// Status is stored as an enum ordinal, so the enum's order must match files writeEntry has
		// already written; the values read here overwrite the defaults set on the builder just
		// above.
		n.h (RegistrationStatus.values()[optInt]);
		n.c = optString2;
		n.d = optString3;
		n.f = optLong;
		n.a = optLong2;
		n.g = optString4;
		
		return n.f();
	}
	
	/**
	 * JSON and file I/O errors, including a failed rename, are swallowed, so callers get no sign
	 * that the write failed.
	 */
	public final void writeEntry (final PersistedInstallationEntry templateEntry)
	{
		try
		{
			final JSONObject jsonObject = new JSONObject();
			jsonObject.put ("Fid", templateEntry.fid);
			jsonObject.put ("Status", templateEntry.registrationStatus.ordinal());
			jsonObject.put ("AuthToken", templateEntry.authToken);
			jsonObject.put ("RefreshToken", templateEntry.refreshToken);
			jsonObject.put ("TokenCreationEpochInSecs", templateEntry.tokenCreationEpochInSecs);
			jsonObject.put ("ExpiresInSecs", templateEntry.expiresInSecs);
			jsonObject.put ("FisError", templateEntry.fisError);
			final com.google.firebase.d_2 mApp = (com.google.firebase.d_2) secondary;
			mApp.a();
			// Writes the whole text to a temp file in the same directory and then renames it over
			// the persisted file, so the persisted name only ever points to a fully written file.
			final File tempFile = File.createTempFile ("PersistedInstallation", "tmp", mApp.a.getFilesDir());
			final FileOutputStream out = new FileOutputStream (tempFile);
			out.write (jsonObject.toString().getBytes ("UTF-8"));
			out.close();
			if (!tempFile.renameTo (getPersistedFile()))
				throw new IOException ("unable to rename the tmpfile to PersistedInstallation");
		}
		catch (final JSONException ex) {}
		catch (final IOException ex2) {}
	}
	
	/**
	 * Collects header lines into primary until a line holding only a carriage return ends the
	 * header block. It then resets the reader, clears its data callback, stores the parsed headers
	 * with an empty body buffer and installs a CardCallbacks of kind 27 to receive the body.
	 */
	@Override
	public final void onStringAvailable (final String s)
	{
		if (!"\r".equals (s))
			((HeaderLines) primary).addLine (s);
		else
		{
			((RequestReader) secondary).reset();
			final DataEmitterBase emitter = (RequestReader) secondary;
			emitter.setDataCallback (null);
			final HeaderBlock o = new HeaderBlock ((HeaderLines) primary);
			final RequestReader mFinal = (RequestReader) secondary;
			if (mFinal.getDataCallback() == null)
			{
				mFinal.headers = o;
				mFinal.buffer = new ByteBufferList();
				((RequestReader) secondary).setDataCallback (new CardCallbacks (27, this));
			}
		}
	}
	
	/**
	 * Kind 1 fails the pending request with the error or finishes it. Kind 3 reports a failure to
	 * the handler's callback; on success it passes m a new request that wraps a ResponseHolder of
	 * this handler and installs a CallbackAdapter of kind 25 through j. Other kinds end the server
	 * response.
	 */
	@Override
	public final void onCompleted (final Exception ex)
	{
		switch (kind)
		{
		case 1:
			if (ex != null)
				((PendingRequest) primary).fail (ex);
			else
			{
				final PendingRequest t = (PendingRequest) primary;
				t.client.getClass();
				t.finish (null);
			}
			break;
		
		case 3:
			if (ex != null)
				((RequestHandler) secondary).callback.onFailure (ex, (p_2) primary);
			else
			{
				final androidx.appcompat.app.h_2 request = new androidx.appcompat.app.h_2 (29);
				request.k = new ResponseHolder (this);
				((p_2) primary).m (request);
				((p_2) primary).j (new CallbackAdapter (25, this));
			}
			break;
		
		default:
			((AsyncHttpServerResponse) primary).end();
			break;
		}
	}
	
	/**
	 * Drains each incoming chunk into the ByteBufferList in primary, where the whole body builds
	 * up.
	 */
	@Override
	public final void onDataAvailable (final DataEmitter emitter, final ByteBufferList list)
	{
		list.get ((ByteBufferList) primary);
	}
	
	/**
	 * Success and error go to separate fields of the same holder: value here, details in onError.
	 */
	@Override
	public final void onSuccess (final Object d)
	{
		((ResponseHolder) primary).value = d;
	}
	
	@Override
	public final void onError (final ErrorInfo mError)
	{
		((ResponseHolder) primary).details = mError;
	}
	
	/**
	 * Serializes the container given to the kind 11 constructor with its serializer; a
	 * JSONException passes to the caller.
	 */
	@Override
	public final String j() throws JSONException
	{
		return ((LogSerializer) primary).serializeContainer ((LogContainer) secondary);
	}
}

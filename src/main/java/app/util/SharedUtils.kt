/*
 * Gathers unrelated helpers behind one class that implements many callback, factory and converter
 * interfaces, so a single instance can be handed to each of them. The companion object holds
 * stateless functions for HTTP cache decisions, Set-Cookie parsing, JSON-driven configuration
 * readers, quoting, SHA-256 and mode lookup, plus several eagerly built instances and a lazily
 * filled sharedInstance. Cookie parsing runs from parseSetCookie into parseCookieExpires, which
 * uses dateCharacterOffset to split the date into tokens. Instance methods are mostly thin
 * wrappers over JCA getInstance factories, stream and buffer conversions, a matching pair of
 * 0x80-then-zeros padding methods, and empty callback bodies.
 */
package app.util

import android.net.Uri
import android.os.IBinder
import android.util.Log
import android.view.View
import androidx.compose.material.r4_2
import androidx.compose.ui.window.q_2
import appupdate.AppUpdateService
import appupdate.AppUpdateServiceProxy
import appupdate.BinderConverter
import appupdate.ServiceConnector
import buffers.ArraySlice
import callback.CompletionCallback
import cert.CertificateEntry
import checks.Guards
import com.bumptech.glide.load.engine.Resource
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import com.bumptech.glide.load.model.l_2
import com.bumptech.glide.load.model.w_2
import com.bumptech.glide.manager.j_2
import com.google.android.play.core.assetpacks.j0_2
import com.koushikdutta.async.g0_2
import com.nimbusds.jose.shaded.json.annotate.JsonIgnore
import com.squareup.picasso.u_2
import config.PinningConfig
import browser.target.BrowserTarget
import crypto.CryptoFactory
import digest.DigestProvider
import events.EventSink
import io.sentry.android.core.IDebugImagesLoader
import io.sentry.protocol.DebugImage
import jsonchars.JsonChars
import jsonreflect.MethodFilter
import jsonstyle.StringProtector
import kotlinx.coroutines.flow.s1_2
import lifecycle.Initializer
import loadoptions.KeyUpdater
import loading.LoadOptions
import logging.AppLogger
import modes.ModeHandler
import modes.ModeMappings
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody
import okhttp3.HttpUrl
import okhttp3.internal.UTC
import okhttp3.internal.canParseAsIpAddress
import okhttp3.internal.delimiterOffset
import okhttp3.internal.indexOfControlOrNonAscii
import okhttp3.internal.publicsuffix.PublicSuffixDatabase
import okhttp3.internal.toCanonicalHost
import okhttp3.internal.trimSubstring
import okhttp3.r_2
import org.bouncycastle.crypto.InvalidCipherTextException
import org.json.JSONException
import org.json.JSONObject
import padding.BlockPadding
import plugins.Plugin
import provider.InstanceProvider
import retrofit2.Converter
import telemetry.TelemetryLog
import transcode.Transcoder
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStream
import java.lang.reflect.Method
import java.nio.Buffer
import java.security.AlgorithmParameters
import java.security.KeyFactory
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.security.SecureRandom
import java.security.Signature
import java.security.cert.CertificateFactory
import java.util.GregorianCalendar
import java.util.Locale
import javax.crypto.Cipher
import javax.crypto.Mac
import javax.crypto.SecretKeyFactory

/**
 * Each interface is met by one or a few members below; several bodies are empty or return null, so
 * callers of those callbacks get no behaviour from this class.
 */
class SharedUtils : kotlin.coroutines.g_2, q_2, InstanceProvider, l_2, w_2<InputStream>, DigestProvider, j_2,
    Transcoder, CryptoFactory, BinderConverter, BlockPadding, StringProtector, MethodFilter, CompletionCallback,
    u_2, EventSink, io.sentry.android.core.internal.gestures.b_2, ServiceConnector, IDebugImagesLoader,
    Initializer, Plugin, r_2, KeyUpdater, Converter<ResponseBody, Float> {

    constructor()

    constructor(variant: Int)

    /**
     * A non-null context has its e field passed to Guards.verify; the telemetry message below is
     * logged whether or not context is null.
     */
    constructor(context: g0_2?) {
        if (context != null) {
            Guards.verify(context.e)
        }
        TelemetryLog.log("b", "Telemetry is disabled because the Telemetry context or configuration is null")
    }

    companion object {
        @Volatile
        @JvmField
        var sharedInstance: SharedUtils? = null

        @JvmField
        var lastInstance: SharedUtils? = null

        /**
         * These instances are built when the companion is first initialised, and each is a
         * separate object made by the no-argument constructor.
         */
        @JvmField
        val primaryInstance = SharedUtils()

        @JvmField
        val secondaryInstance = SharedUtils()

        @JvmField
        val tertiaryInstance = SharedUtils()

        @JvmField
        val quaternaryInstance = SharedUtils()

        @JvmField
        val quinaryInstance = SharedUtils()

        @JvmField
        val firstFlowState = s1_2(0)

        @JvmField
        val secondFlowState = s1_2(1)

        @JvmField
        val senaryInstance = SharedUtils()

        @JvmField
        val septenaryInstance = SharedUtils()

        /**
         * Codes in the first branch pass straight on to the no-store check, and 302 and 307 pass
         * only with Expires, max-age, public or private present. Every other code returns false.
         * For example, a 307 with only "Cache-Control: max-age=60" passes and is cacheable unless
         * the request or response sets no-store.
         */
        @JvmStatic
        fun isResponseCacheable(request: Request, response: Response): Boolean {
            when (response.code()) {
                200, 203, 204, 300, 301, 308, 404, 405, 410, 414, 501 -> {}

                302, 307 ->
                    if (response.header("Expires") == null &&
                        response.cacheControl().maxAgeSeconds() == -1 &&
                        !response.cacheControl().isPublic &&
                        !response.cacheControl().isPrivate
                    ) {
                        // Cached response without explicit expiration date.
                        return false
                    }

                else -> return false
            }
            // Even an allowed status is rejected when no-store is set on either the response
            // or the request.
            return !response.cacheControl().noStore() && !request.cacheControl().noStore()
        }

        @JvmStatic
        fun parseSetCookie(
            currentTimeMillis: Long,
            url: HttpUrl,
            setCookie: String
        ): okhttp3.q_2? {
            // cookiePairEnd is the index of the first ';', or the string length when there is
            // none, and the name=value pair lies before it.
            val cookiePairEnd = setCookie.delimiterOffset(';')
            val pairEqualsSign = setCookie.delimiterOffset('=', endIndex = cookiePairEnd)
            // With no '=' before the first ';' there is no name-value pair, so the whole header is
            // rejected.
            if (pairEqualsSign == cookiePairEnd) return null

            val cookieName = setCookie.trimSubstring(endIndex = pairEqualsSign)
            // Names that are empty or hold control or non-ASCII characters are rejected, while an
            // empty value is accepted.
            if (cookieName.isEmpty() || cookieName.indexOfControlOrNonAscii() != -1) return null

            val cookieValue = setCookie.trimSubstring(pairEqualsSign + 1, cookiePairEnd)
            if (cookieValue.indexOfControlOrNonAscii() != -1) return null

            // The default expiry is the same upper cap applied to Max-Age below, and it stays
            // unless Expires or Max-Age parses.
            var expiresAt = 253402300799999L
            // -1 marks Max-Age as absent, and Long.MIN_VALUE marks a zero or negative Max-Age.
            var deltaSeconds = -1L
            var domain: String? = null
            var path: String? = null
            var secureOnly = false
            // Stays true unless a Domain attribute is accepted.
            var hostOnly = true
            var httpOnly = false
            var persistent = false
            var pos = cookiePairEnd + 1
            val limit = setCookie.length
            // Each pass handles one ';'-separated attribute, and unknown names are skipped. A
            // later attribute with the same name overwrites the earlier one.
            while (pos < limit) {
                val attributePairEnd = setCookie.delimiterOffset(';', pos, limit)
                val attributeEqualsSign = setCookie.delimiterOffset('=', pos, attributePairEnd)
                val attributeName = setCookie.trimSubstring(pos, attributeEqualsSign)
                // An attribute without '=' gets an empty value, which is how the Secure and
                // HttpOnly flags arrive.
                val attributeValue = if (attributeEqualsSign < attributePairEnd) {
                    setCookie.trimSubstring(attributeEqualsSign + 1, attributePairEnd)
                } else {
                    ""
                }
                when {
                    attributeName.equals("expires", ignoreCase = true) -> {
                        try {
                            // parseCookieExpires signals a bad date with IllegalArgumentException
                            // from its require checks or the non-lenient calendar, so this catch
                            // drops only this attribute.
                            expiresAt = parseCookieExpires(attributeValue.length, attributeValue)
                            persistent = true
                        } catch (ignored: IllegalArgumentException) {
                            // Ignore this attribute, it isn't recognizable as a date.
                        }
                    }

                    attributeName.equals("max-age", ignoreCase = true) -> {
                        try {
                            // Zero or negative values map to Long.MIN_VALUE. An all-digit value
                            // too large for Long maps by its sign to MIN_VALUE or MAX_VALUE, so
                            // "99999999999999999999" gives Long.MAX_VALUE. Text not matching -?\d+
                            // rethrows and the attribute is dropped.
                            deltaSeconds = try {
                                val parsed = attributeValue.toLong()
                                if (parsed > 0L) parsed else Long.MIN_VALUE
                            } catch (e: NumberFormatException) {
                                if (!Regex("-?\\d+").matches(attributeValue)) {
                                    throw e
                                }
                                if (attributeValue.startsWith("-")) {
                                    Long.MIN_VALUE
                                } else {
                                    Long.MAX_VALUE
                                }
                            }
                            persistent = true
                        } catch (ignored: NumberFormatException) {
                            // Ignore this attribute, it isn't recognizable as a max age.
                        }
                    }

                    attributeName.equals("domain", ignoreCase = true) -> {
                        try {
                            // A trailing dot fails require and the attribute is ignored, while a
                            // leading dot is stripped, so ".a.b" becomes the canonical "a.b".
                            require(!attributeValue.endsWith("."))
                            domain = attributeValue.removePrefix(".").toCanonicalHost()
                                ?: throw IllegalArgumentException()
                            hostOnly = false
                        } catch (e: IllegalArgumentException) {
                            // Ignore this attribute, it isn't recognizable as a domain.
                        }
                    }

                    attributeName.equals("path", ignoreCase = true) -> {
                        // The path is stored as given and only checked for a leading '/' after the
                        // loop.
                        path = attributeValue
                    }

                    attributeName.equals("secure", ignoreCase = true) -> {
                        secureOnly = true
                    }

                    attributeName.equals("httponly", ignoreCase = true) -> {
                        httpOnly = true
                    }
                }
                pos = attributePairEnd + 1
            }

            // If 'Max-Age' is present, establish an expiration date from the current time.
            if (deltaSeconds == Long.MIN_VALUE) {
                // The earliest possible time makes the cookie already expired.
                expiresAt = Long.MIN_VALUE
            } else if (deltaSeconds != -1L) {
                // Expires = Current time + Max-Age, capped at a maximum value ...
                val expiresAtMilliseconds = currentTimeMillis +
                        (if (deltaSeconds <= Long.MAX_VALUE / 1000) deltaSeconds * 1000 else Long.MAX_VALUE)
                // ... in the range of representable dates.
                expiresAt = if (expiresAtMilliseconds >= currentTimeMillis &&
                    expiresAtMilliseconds <= 253402300799999L
                ) {
                    expiresAtMilliseconds
                } else {
                    253402300799999L
                }
            }

            val urlHost = url.host()
            // The Domain attribute must equal the URL host or be a suffix of a host that is not an
            // IP address, with a '.' just before it. Host "x.a.b" accepts "a.b", but host "xa.b"
            // rejects it because index 0 holds 'x'.
            val domainProcessed = if (domain != null) {
                // Reject domain if it does not domain-match urlHost
                if (urlHost != domain &&
                    (!urlHost.endsWith(domain) ||
                            urlHost[urlHost.length - domain.length - 1] != '.' ||
                            urlHost.canParseAsIpAddress())
                ) {
                    return null
                }
                domain
            } else {
                urlHost
            }

            // Reject public suffixes.
            if (urlHost.length != domainProcessed.length &&
                PublicSuffixDatabase.get().getEffectiveTldPlusOne(domainProcessed) == null
            ) {
                return null
            }

            // A missing Path, or one not starting with '/', defaults to url.encodedPath() cut before its
            // last '/'. "/a/b" gives "/a", and "/a" gives "/".
            val cookiePath = if (path != null && path.startsWith("/")) {
                path
            } else {
                val uriPath = url.encodedPath()
                val lastSlashIndex = uriPath.lastIndexOf('/')
                // A last '/' at index 0 leaves nothing before it, hence the explicit "/".
                if (lastSlashIndex != 0) uriPath.substring(0, lastSlashIndex) else "/"
            }
            // Arguments go in this order: name, value, expiry, domain, path, secure, httpOnly,
            // persistent, hostOnly.
            return okhttp3.q_2(
                cookieName, cookieValue, expiresAt, domainProcessed, cookiePath,
                secureOnly, httpOnly, persistent, hostOnly
            )
        }

        @JvmStatic
        fun parseCookieExpires(valueLength: Int, value: String): Long {
            var year = -1
            var month = -1
            var dayOfMonth = -1
            var hour = -1
            var minute = -1
            var second = -1

            // One matcher is reused, and usePattern swaps its pattern for each field test while
            // keeping the region set for the current token.
            val matcher = okhttp3.q_2.m.matcher(value)
            var position = 0
            val limit = valueLength
            // Skips leading delimiters so position lands on the first date character, or on limit
            // if there is none.
            position = dateCharacterOffset(value, position, limit, false)

            while (position < limit) {
                // end is the first delimiter after position, so the region covers exactly one
                // token.
                val end = dateCharacterOffset(value, position + 1, limit, true)
                matcher.region(position, end)

                if (hour == -1 && matcher.usePattern(okhttp3.q_2.m).matches()) {
                    // 時刻の解析、最初の値を選択
                    hour = matcher.group(1).toInt()
                    minute = matcher.group(2).toInt()
                    second = matcher.group(3).toInt()
                }
                // 日にちの解析、最初の値を選択
                else if (dayOfMonth == -1 && matcher.usePattern(okhttp3.q_2.l).matches()) {
                    dayOfMonth = matcher.group(1).toInt()
                }
                // 月の解析、最初の値を選択
                else if (month == -1 && matcher.usePattern(okhttp3.q_2.k).matches()) {
                    val monthString = matcher.group(1).lowercase(Locale.US)
                    val idx = okhttp3.q_2.k.pattern().indexOf(monthString)
                    month = idx / 4
                }
                // 年の解析、最初の値を選択
                else if (year == -1 && matcher.usePattern(okhttp3.q_2.j).matches()) {
                    year = matcher.group(1).toInt()
                }

                // 次トークン
                position = dateCharacterOffset(value, end + 1, limit, false)
            }

            // 2桁の年数を修正
            if (year in 70..99) {
                year += 1900
            } else if (year in 0..69) {
                year += 2000
            }

            // A year that was never found stays -1 and fails here, as does any other missing
            // field.
            require(year >= 1601)
            require(month != -1)
            require(dayOfMonth in 1..31)
            require(hour in 0..23)
            require(minute in 0..59)
            require(second in 0..59)

            val calendar = GregorianCalendar(UTC)
            // Non-lenient mode makes timeInMillis throw IllegalArgumentException for impossible
            // dates such as day 31 of a 30-day month, instead of rolling into the next month.
            calendar.isLenient = false
            calendar.set(GregorianCalendar.YEAR, year)
            calendar.set(GregorianCalendar.MONTH, month - 1)
            calendar.set(GregorianCalendar.DAY_OF_MONTH, dayOfMonth)
            calendar.set(GregorianCalendar.HOUR_OF_DAY, hour)
            calendar.set(GregorianCalendar.MINUTE, minute)
            calendar.set(GregorianCalendar.SECOND, second)
            calendar.set(GregorianCalendar.MILLISECOND, 0)
            return calendar.timeInMillis
        }

        /** Returns the index of the next character in the range `startInclusive` inclusive
         * to `endExclusive` exclusive that is a date character, or that is not one when
         * `invert` is true. Returns `endExclusive` if there is no such character.  */
        @JvmStatic
        fun dateCharacterOffset(input: String, startInclusive: Int, endExclusive: Int, invert: Boolean): Int {
            for (i in startInclusive until endExclusive) {
                val c = input[i]
                // Date characters are digits, ASCII letters, ':' and control or non-ASCII
                // characters other than tab. Space, comma, '-' and '/' therefore separate tokens.
                val dateCharacter = c < ' ' && c != '\t' || c >= '\u007f'
                        || c in '0'..'9'
                        || c in 'a'..'z'
                        || c in 'A'..'Z'
                        || c == ':'
                // With invert false this returns the first date character, and with invert true it
                // returns the first delimiter.
                if (dateCharacter == !invert) return i
            }
            return endExclusive
        }

        /**
         * Requires "target" and "protocol", since getString throws JSONException when either is
         * absent. Protocols "0" to "3" copy the optional intent_action, the required packages and
         * the optional supported_locales into target. Any other protocol throws
         * IllegalArgumentException.
         */
        @JvmStatic
        @Throws(JSONException::class)
        fun readTargetConfig(
            target: BrowserTarget,
            jsonObject: JSONObject,
        ) {
            // flags is written before the protocol is checked, so a failing call can
            // leave target partly updated.
            target.flags = r4_2.F(jsonObject.getString("target"))
            val current = target.asTarget()
            when (jsonObject.getString("protocol")) {
                "0", "1", "2", "3" -> {
                    current.asTarget()
                    if (jsonObject.has("intent_action")) {
                        target.action = jsonObject.getString("intent_action")
                        target.asTarget()
                    }
                    // packages is required, so its absence throws JSONException after flags and
                    // action may already be set.
                    val packagesArray = jsonObject.getJSONArray("packages")
                    for (i in 0 until packagesArray.length()) {
                        val str = packagesArray.getString(i)
                        // Entries are appended to the existing collection, so repeated calls on
                        // the same target add repeated entries.
                        target.packages.add(str)
                        target.asTarget()
                    }
                    if (jsonObject.has("supported_locales")) {
                        val localesArray = jsonObject.getJSONArray("supported_locales")
                        for (i in 0 until localesArray.length()) {
                            val str = localesArray.getString(i)
                            target.locales.add(str)
                            target.asTarget()
                        }
                    }
                }

                else -> throw IllegalArgumentException("invalid protocol")
            }
        }

        /**
         * Throws JSONException when "url" or "certificate" is missing, before config is touched.
         * Otherwise it puts a new CertificateEntry(0) into config.certificates under pin.
         */
        @JvmStatic
        @Throws(JSONException::class)
        fun addPinnedCertificate(
            config: PinningConfig,
            pin: String,
            jsonObject: JSONObject
        ) {
            // Both entries must be present, their values are not used here.
            jsonObject.getString("url")
            jsonObject.getString("certificate")
            val certificate = CertificateEntry(0)
            config.certificates.put(pin, certificate)
        }

        /**
         * Appends `key` in double quotes, percent-encoding line breaks and quotes.
         */
        @JvmStatic
        fun appendQuotedString(builder: StringBuilder, key: String) {
            builder.append('"')
            for (i in 0 until key.length) {
                // For example, a"b is written as "a%22b", including the surrounding quotes.
                when (val ch = key[i]) {
                    '\n' -> builder.append("%0A")
                    '\r' -> builder.append("%0D")
                    '"' -> builder.append("%22")
                    else -> builder.append(ch)
                }
            }
            builder.append('"')
        }

        @JvmStatic
        fun ensureSharedInstance() {
            val instance: SharedUtils?
            synchronized(SharedUtils::class.java) {
                if (sharedInstance == null) {
                    g0_2(5, 0).q()
                }
                instance = sharedInstance
            }
            instance!!
        }

        /**
         * ハッシュダイジェスト関数SHA256を計算します。
         *
         * @param data ハッシュ対象のデータ。
         * @return ダイジェスト。
         */
        @JvmStatic
        fun sha256Digest(data: ByteArray): ByteArray {
            val hash: ByteArray
            try {
                val messageDigest = MessageDigest.getInstance("SHA-256")
                messageDigest.update(data, 0, data.size)
                hash = messageDigest.digest()
            } catch (e: NoSuchAlgorithmException) {
                // Java platforms must support SHA-256, so this path turns the checked exception
                // into an unchecked IllegalStateException after logging it.
                Log.e("b", "Failed to get SHA-256 signature", e)
                throw IllegalStateException("Failed to get SHA-256 signature", e)
            }

            return hash
        }

        @JvmStatic
        fun createModeHandler(mode: Int): ModeHandler {
            val ordinals = ModeMappings.ordinals
            if (mode == 0) {
                throw NullPointerException()
            }
            return when (ordinals[mode - 1]) {
                1 -> ModeHandler(0)
                2 -> ModeHandler(1)
                else -> ModeHandler(1)
            }
        }
    }

    fun logError(msg: String?) {
        AppLogger.instance.error(msg)
    }

    @Throws(IOException::class)
    override fun convert(value: ResponseBody): Float {
        return value.string().toFloat()
    }

    /**
     * A null binder gives null. A binder in the same process returns its local AppUpdateService
     * directly, and any other binder is wrapped in AppUpdateServiceProxy so calls go over IPC.
     */
    override fun fromBinder(binder: IBinder?): Any? {
        val service: AppUpdateService?
        if (binder == null) {
            service = null
        } else {
            val localInterface =
                binder.queryLocalInterface("com.google.android.play.core.appupdate.protocol.IAppUpdateService")
            service = if (localInterface is AppUpdateService) localInterface else AppUpdateServiceProxy(binder)
        }
        return service
    }

    /**
     * The resource must hold a GifDrawable, or the cast throws ClassCastException. The bytes come
     * from a read-only view, whose position is separate from the drawable's own buffer, so reading
     * here leaves that buffer's position unchanged.
     */
    override fun transcode(resource: Resource<*>, options: LoadOptions): Resource<*> {
        val buffer = (resource.get() as com.bumptech.glide.load.resource.gif.GifDrawable)
            .buffer.asReadOnlyBuffer()
        val slice: ArraySlice? = if (!buffer.isReadOnly && buffer.hasArray()) {
            ArraySlice(buffer.array(), buffer.arrayOffset(), buffer.limit())
        } else {
            null
        }
        val bytes: ByteArray
        if (slice != null && slice.offset == 0 && slice.limit == (slice.data as ByteArray).size) {
            bytes = buffer.array()
        } else {
            val copy = buffer.asReadOnlyBuffer()
            bytes = ByteArray(copy.limit())
            (copy as Buffer).position(0)
            copy.get(bytes)
        }
        return com.bumptech.glide.load.resource.bytes.BytesResource(bytes)
    }

    override fun isIncluded(method: Method): Boolean {
        val annotation = method.getAnnotation(JsonIgnore::class.java)
        return annotation == null || !annotation.value
    }

    // Tells whether the string has to be quoted when written as JSON.
    override fun mustProtect(s: String?): Boolean {
        if (s == null) {
            return false
        }
        val length = s.length
        // An empty string must be quoted, or nothing would be written for it.
        if (length == 0) {
            return true
        }
        // Leading or trailing characters at or below ' ' would be lost or misread unquoted.
        if (s.trim { it <= ' ' } != s) {
            return true
        }
        val first = s[0]
        // A leading digit or '-' would read as a number, so "12ab" is quoted.
        if (first in '0'..'9' || first == '-') {
            return true
        }
        for (i in 0 until length) {
            val ch = s[i]
            if (ch == '\r' || ch == '\n' || ch == '\t' || ch == ' ') {
                return true
            }
            if (JsonChars.isStructuralChar(ch)) {
                return true
            }
            if (ch == '\b' || ch == '\u000C' || ch == '\n') {
                return true
            }
            if (JsonChars.isEscapableChar(ch)) {
                return true
            }
        }
        // The whole string is checked against JsonChars.isReservedWord only after every character
        // has passed.
        if (JsonChars.isReservedWord(s)) {
            return true
        }
        return false
    }

    @Throws(IOException::class)
    override fun p(data: InputStream) {
        data.close()
    }

    /**
     * Returns a new j0_2 on every call rather than a shared one.
     */
    override fun provide(): Any {
        return j0_2()
    }

    /**
     * Like the other create* methods, this returns a fresh JCA object looked up by name and throws
     * for unsupported algorithm names.
     */
    @Throws(NoSuchAlgorithmException::class)
    override fun createDigest(algorithm: String): MessageDigest {
        return MessageDigest.getInstance(algorithm)
    }

    override fun build(factory: MultiModelLoaderFactory): com.bumptech.glide.load.model.ModelLoader<*, *> {
        // Wraps the factory's Uri-to-InputStream loader in f_2 with the selector 4.
        return com.bumptech.glide.load.model.f_2(4, factory.build(Uri::class.java, InputStream::class.java))
    }

    /**
     * The digest is left unchanged, so keyBytes and value add nothing to it.
     */
    override fun updateKey(keyBytes: ByteArray, value: Any?, digest: MessageDigest) {}

    override fun clearDebugImages() {}

    override fun createSignature(algorithm: String): Signature {
        return Signature.getInstance(algorithm)
    }

    override fun createCipher(transformation: String): Cipher {
        return Cipher.getInstance(transformation)
    }

    override fun getDataClass(): Class<InputStream> {
        return InputStream::class.java
    }

    @Throws(FileNotFoundException::class)
    override fun h(file: File): InputStream {
        return FileInputStream(file)
    }

    // Writes 0x80 at `offset` followed by zero bytes; returns the number of padding bytes.
    override fun addPadding(offset: Int, block: ByteArray): Int {
        val added = block.size - offset
        block[offset] = (-128).toByte()
        var index = offset + 1
        while (index < block.size) {
            block[index] = 0
            index++
        }
        return added
    }

    @Throws(NoSuchAlgorithmException::class)
    override fun createMac(algorithm: String): Mac {
        return Mac.getInstance(algorithm)
    }

    override fun onEvent(event: Any?) {}

    @Throws(NoSuchAlgorithmException::class)
    override fun createSecureRandom(): SecureRandom {
        // "DEFAULT" must be offered by an installed provider, or NoSuchAlgorithmException is
        // thrown.
        return SecureRandom.getInstance("DEFAULT")
    }

    /**
     * Returning null gives callers no debug images.
     */
    override fun loadDebugImages(): List<DebugImage>? {
        return null
    }

    // Counts the trailing zero bytes plus the 0x80 marker byte.
    @Throws(InvalidCipherTextException::class)
    override fun padCount(block: ByteArray): Int {
        var index = block.size - 1
        while (index > 0 && block[index] == 0.toByte()) {
            index--
        }
        if (block[index] != (-128).toByte()) {
            throw InvalidCipherTextException("pad block corrupted")
        }
        return block.size - index
    }

    override fun createCertificateFactory(type: String): CertificateFactory {
        return CertificateFactory.getInstance(type)
    }

    override fun onCompleted(e: Exception?) {}

    override fun initialize(random: SecureRandom?) {}

    override fun setGestureExclusionRects(composeView: View, width: Int, height: Int) {}

    override fun createAlgorithmParameters(algorithm: String): AlgorithmParameters {
        return AlgorithmParameters.getInstance(algorithm)
    }

    @Throws(NoSuchAlgorithmException::class)
    override fun createSecretKeyFactory(algorithm: String): SecretKeyFactory {
        return SecretKeyFactory.getInstance(algorithm)
    }

    @Throws(NoSuchAlgorithmException::class)
    override fun createKeyFactory(algorithm: String): KeyFactory {
        return KeyFactory.getInstance(algorithm)
    }
}

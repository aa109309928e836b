/*
 * Each extension forwards to the Util helper for the same job, with the string as the receiver.
 * JvmName lets Java see these as StringChecks, and JvmField exposes UTC as a plain field.
 */
@file:JvmName("StringChecks")

package okhttp3.internal

import java.util.TimeZone

// The string helpers of the HTTP client's own Util, as Kotlin extensions.

@JvmField
val UTC: TimeZone = Util.UTC

/**
 * By default the search covers the whole string. delimiter moves to the last argument when
 * forwarded to Util.
 */
fun String.delimiterOffset(delimiter: Char, startIndex: Int = 0, endIndex: Int = length): Int =
    Util.delimiterOffset(this, startIndex, endIndex, delimiter)

fun String.trimSubstring(startIndex: Int = 0, endIndex: Int = length): String =
    Util.trimSubstring(this, startIndex, endIndex)

fun String.indexOfControlOrNonAscii(): Int = Util.indexOfControlOrNonAscii(this)

fun String.canParseAsIpAddress(): Boolean = Util.verifyAsIpAddress(this)

fun String.toCanonicalHost(): String? = Util.canonicalizeHost(this)

// Stands in for the Sentry Android SDK's options (io.sentry:sentry-android-core), which this build
// does not have.
package io.sentry.android.core;

import io.sentry.SentryOptions;

/**
 * The error reporter's settings on Android.
 */
public class SentryAndroidOptions extends SentryOptions {
}

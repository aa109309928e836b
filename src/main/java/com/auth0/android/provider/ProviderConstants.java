/*
 * An empty final class with no members or behavior.
 */
package com.auth0.android.provider;

public final class ProviderConstants {
}

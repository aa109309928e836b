package com.google.android.play.core.appupdate;

/**
 * The app-update module a dependency graph starts from.
 */
public final class g_2 {
}

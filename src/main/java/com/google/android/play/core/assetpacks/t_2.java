package com.google.android.play.core.assetpacks;

/**
 * The asset packs of the app, by name.
 */
public final class t_2 {
}

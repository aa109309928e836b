package com.google.android.play.core.assetpacks;

/**
 * An instance handed out by a provider of the asset-pack component.
 */
public final class j0_2 {
}

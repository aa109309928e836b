/*
 * A callback with no arguments and no result; implementers decide what zzf() does.
 */
package com.google.android.play.core.assetpacks;

/**
 * Reports the packs' states again once one of them changed.
 */
public interface s1_2 {
    void zzf();
}

/*
 * Copies the way Kotlin calls a function with default arguments: the caller passes placeholder
 * values plus a mask, and each set bit swaps in the default before tween is built.
 */
package com.bumptech.glide;

import androidx.compose.animation.core.AnimationSpecKt;
import androidx.compose.animation.core.Easing;
import androidx.compose.animation.core.EasingKt;
import androidx.compose.animation.core.TweenSpec;

/**
 * Animation specs with Compose's default arguments: a bit set in mask takes that argument's
 * default instead of the value passed.
 */
public abstract class d_2 {
    // A tween: bit 1 the duration (300 ms), bit 2 the delay (none), bit 4 the easing (fast out,
    // slow in).
    public static <T> TweenSpec<T> d0(int durationMillis, int delayMillis, Easing easing, int mask) {
        // For example, mask 5 replaces the duration and the easing but keeps the delay that was
        // passed in.
        if ((mask & 1) != 0) {
            durationMillis = 300;
        }
        if ((mask & 2) != 0) {
            delayMillis = 0;
        }
        if ((mask & 4) != 0) {
            easing = EasingKt.getFastOutSlowInEasing();
        }
        return AnimationSpecKt.tween(durationMillis, delayMillis, easing);
    }
}

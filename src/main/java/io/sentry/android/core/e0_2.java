/*
 * Stateless logger implementation, shared through the single static instance a.
 */
package io.sentry.android.core;

import io.sentry.l1_2;

/**
 * The logger of the error reporter on Android; one instance, a.
 */
public final class e0_2 implements l1_2 {
    public static final e0_2 a = new e0_2();
}

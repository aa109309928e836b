/*
 * A no-argument function that always returns null; X is the one shared instance.
 */
package androidx.compose.ui.platform;

import kotlin.jvm.functions.Function0;

/**
 * The default of a semantics property that has no value: X gives null.
 */
public final class i0_2 implements Function0<Object> {
    public static final i0_2 X = new i0_2();

    @Override
    public Object invoke() {
        return null;
    }
}

/*
 * An immutable pair of an IndicatorState and an untyped listener; both references are fixed at
 * construction.
 */
package com.microsoft.identity.common.internal.providers.oauth2;

import model.IndicatorState;

/**
 * Drives a page indicator's animation: the state it animates and the listener of each frame.
 */
public final class i_2 {
    public final IndicatorState state;
    public final Object listener;

    public i_2(IndicatorState state, Object listener) {
        this.state = state;
        this.listener = listener;
    }
}

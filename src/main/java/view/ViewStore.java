/*
 * Owns one IndicatorState for its whole lifetime.
 */
package view;

import animation.AnimationValue;

import model.IndicatorState;

/**
 * Holds the state of a page indicator view; kind says which view it serves.
 */
public final class ViewStore {
    public final int kind;
    private final IndicatorState state = new IndicatorState();

    public ViewStore(int kind) {
        this.kind = kind;
    }

    public IndicatorState getState() {
        return state;
    }

    public void updateValue(AnimationValue value) {
        // Replaces only value on the same state object, so anyone holding the result of getState
        // sees the change.
        state.value = value;
    }
}

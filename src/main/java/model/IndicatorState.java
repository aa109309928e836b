/*
 * The single public mutable field stays null until something assigns it.
 */
package model;

import animation.AnimationValue;

/**
 * What a page indicator shows: its latest animation value (null before the first).
 */
public final class IndicatorState {
    public AnimationValue value;
}

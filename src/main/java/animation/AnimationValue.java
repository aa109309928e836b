/*
 * Immutable value: both fields are final and set once in the constructor, with no range check on
 * fraction.
 */
package animation;

/**
 * One frame of a page indicator animation: the selected position and how far it has moved.
 */
public final class AnimationValue {
    public final int position;
    public final float fraction;

    public AnimationValue(int position, float fraction) {
        this.position = position;
        this.fraction = fraction;
    }
}

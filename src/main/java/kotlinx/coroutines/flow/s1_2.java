/*
 * Holds one int state that is set once by the constructor and never changes after it.
 */
package kotlinx.coroutines.flow;

/**
 * A flow's state value.
 */
public final class s1_2 {
    public final int state;

    public s1_2(int state) {
        this.state = state;
    }
}

package indicator;

/**
 * Receives the updates of a page indicator's animation.
 */
public interface IndicatorListener {
}

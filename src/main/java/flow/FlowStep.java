package flow;

/**
 * A step of a multi-step flow.
 */
public class FlowStep {
}

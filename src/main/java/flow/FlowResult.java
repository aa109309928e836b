package flow;

/**
 * What a step of a multi-step flow gave.
 */
public class FlowResult {
}

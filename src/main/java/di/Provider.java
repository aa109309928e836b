package di;

import provider.InstanceProvider;

/**
 * A node of a dependency graph: provides its instance when asked.
 */
public interface Provider extends InstanceProvider {
}

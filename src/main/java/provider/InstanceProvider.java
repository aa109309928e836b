/*
 * One method, provide, returns an instance on each call.
 */
package provider;

/**
 * Provides an instance when asked.
 */
public interface InstanceProvider {
    Object provide();
}

/*
 * One-method test over reflected Method objects; true keeps the method.
 */
package jsonreflect;

import java.lang.reflect.Method;

/**
 * Tells which accessor methods are written as JSON.
 */
public interface MethodFilter {
    boolean isIncluded(Method method);
}

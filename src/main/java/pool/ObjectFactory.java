/*
 * One method, create, returns an object for a pool to hand out.
 */
package pool;

/**
 * Makes a new object for a pool.
 */
public interface ObjectFactory {
    Object create();
}

/*
 * Single-method converter from an untyped reply bundle to a TaskImpl.
 */
package tasks;

import app.tasks.TaskImpl;

/**
 * Turns the bundle a messaging request answered with into the task's result.
 */
public interface ButtonClickListener {
    TaskImpl toBundleResult(Object bundle);
}

package kotlin.coroutines;

/**
 * Marks a class that takes part in coroutine contexts.
 */
public interface g_2 {
}

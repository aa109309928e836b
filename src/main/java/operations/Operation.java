/*
 * apply takes and returns Object, so callers must cast the response themselves.
 */
package operations;

/**
 * One attempt of a retried operation: takes the request, gives back the response.
 */
public interface Operation {
    Object apply(Object input);
}

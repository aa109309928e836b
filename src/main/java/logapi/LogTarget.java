package logapi;

/**
 * Marks a class that takes log lines (members come with the files that call them).
 */
public interface LogTarget {
}

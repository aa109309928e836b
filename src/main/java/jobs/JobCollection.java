package jobs;

/**
 * Marks a class that holds jobs (members come with the files that call them).
 */
public interface JobCollection {
}

package appupdate;

/**
 * Marks a class that connects to a bound service.
 */
public interface ServiceConnector {
}

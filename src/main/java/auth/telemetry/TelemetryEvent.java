package auth.telemetry;

import java.util.LinkedHashMap;

/**
 * A telemetry event: its properties by name, in the order they were set.
 */
public class TelemetryEvent extends LinkedHashMap<String, String> {
}

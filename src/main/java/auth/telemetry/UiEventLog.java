package auth.telemetry;

/**
 * Telemetry event marking the start or the end of the MSAL UI flow.
 */
public final class UiEventLog extends TelemetryEvent {

    /**
     * Both branches set the same event type. Only the event name tells start and end apart.
     */
    public UiEventLog(final int eventType) {

        // Event type 1 marks the start of the UI flow, any other value its end
        if (eventType == 1) {
            put("Microsoft.MSAL.event_name", "ui_start_event");
            put("Microsoft.MSAL.event_type", "Microsoft.MSAL.ui_event");
        } else {
            put("Microsoft.MSAL.event_name", "ui_end_event");
            put("Microsoft.MSAL.event_type", "Microsoft.MSAL.ui_event");
        }
    }
}

/*
 * Holds provider settings that Gson reads from JSON: a connection string, a call interval for the
 * event message service, and that service's name.
 */
package com.fentazo.auctions.svc.node;

import com.google.gson.annotations.SerializedName;

public class MessageProvider {

    @SerializedName("connection")
    private String connection;


    @SerializedName("event_message_service_call_interval")
    private int event_message_service_call_interval;


    /**
     * Gson fills this from the JSON key "name", not from a key matching the field's own name.
     */
    @SerializedName("name")
    private String event_message_service_name;


    public String getConnection() {
        return connection;
    }

    public int getEventMessageServiceCallInterval() {
        return event_message_service_call_interval;
    }

    public String getEventMessageServiceName() {
        return event_message_service_name;
    }
}

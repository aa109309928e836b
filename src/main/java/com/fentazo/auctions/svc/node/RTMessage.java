/*
 * Base real-time message holding the id read from the message and a type string set after parsing.
 */
package com.fentazo.auctions.svc.node;

/**
 * Base of the real-time messages. The message type comes from the envelope the message arrived
 * in, not from the message fields, so it is kept out of Gson and set by the reader.
 */
public class RTMessage {

    protected String id;

    /**
     * Null until the reader calls setMessageType.
     */
    private transient String messageType;

    public String getId() {
        return id;
    }

    public String getMessageType() {
        return messageType;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }
}

/*
 * Envelope for a registration. The type is fixed to "register", and the payload starts as an empty
 * RTRegister, so getMessage is non-null unless setMessage replaces it with null.
 */
package com.fentazo.auctions.svc.node;

public class RTRegisterMessage extends RTMessage {
    private String type = "register";
    private RTRegister message;

    public RTRegisterMessage() {
        message = new RTRegister();
    }

    public RTRegister getMessage() {
        return message;
    }
    public void setMessage(RTRegister message){
        this.message = message;
    }
}

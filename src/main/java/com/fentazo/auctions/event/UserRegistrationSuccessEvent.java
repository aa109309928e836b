/*
 * Event delivering the AuthObject from a successful registration; toString prints that object
 * under the label "object", not under the field's name.
 */
package com.fentazo.auctions.event;

import com.fentazo.auctions.svc.node.AuthObject;

public final class UserRegistrationSuccessEvent {

    public final AuthObject authObject;

    public UserRegistrationSuccessEvent(AuthObject object) {
        authObject = object;
    }

    @Override
    public final String toString() {
        return "UserRegistrationSuccessEvent{" +
                "object=" + authObject +
                '}';
    }
}

/*
 * Request body carrying a confirmation flag and, from the two-argument constructor only, a
 * password. The one-argument form leaves password null.
 */
package com.fentazo.auctions.svc.node;

public class DeleteAccountRequest {
    private String password;
    private final boolean is_confirmed;

    public DeleteAccountRequest(boolean is_confirmed) {
        this.is_confirmed = is_confirmed;
    }

    public DeleteAccountRequest(boolean is_confirmed, String password) {
        this.is_confirmed = is_confirmed;
        this.password = password;
    }
}

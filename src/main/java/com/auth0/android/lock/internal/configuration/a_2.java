/*
 * A Gson type token for CustomerDetailRecord, letting deserialization keep the generic type; it
 * also holds the user controller that made it.
 */
package com.auth0.android.lock.internal.configuration;

import com.fentazo.auctions.svc.node.CustomerDetailRecord;
import com.google.gson.reflect.TypeToken;

import app.controller.UserController;

/**
 * The type token of the cached customer profile, made by the user controller.
 */
public final class a_2 extends TypeToken<CustomerDetailRecord> {
    public final UserController owner;

    public a_2(UserController owner) {
        this.owner = owner;
    }
}

/*
 * Builder fields are public and set directly except the status, which goes through h() with a null
 * check; f() then collects every missing required field into one message before building. The
 * container side answers lookups from one map keyed by Class or qualified type, with a lazy
 * supplier form and a set form.
 */
package com.auth0.android.provider;

import app.installation.PersistedInstallationEntry;
import app.installation.RegistrationStatus;

import com.google.firebase.components.r_2;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.function.Supplier;

/**
 * Two roles share this class. As a builder of a PersistedInstallationEntry: b is the id, c and d
 * the auth and refresh tokens, f the token's creation time and a its lifetime (both in seconds),
 * g the last error, and h() sets the registration status; f() builds the entry. As the container
 * a component factory reads its dependencies from: components maps each type, or qualified type,
 * to what provides it.
 */
public final class h_2 {
    public final int kind;
    public Long a;
    public String b;
    public String c;
    public String d;
    public RegistrationStatus e;
    public Long f;
    public String g;
    public final Map<Object, Object> components = new HashMap<>();

    public h_2(int kind) {
        this.kind = kind;
    }

    public h_2 h(RegistrationStatus registrationStatus) {
        if (registrationStatus == null) {
            throw new NullPointerException("Null registrationStatus");
        }
        this.e = registrationStatus;
        return this;
    }

    /**
     * The status and both times must have been set.
     */
    public PersistedInstallationEntry f() {
        // Names are appended with a leading space; with only the status set the message is
        // "Missing required properties: expiresInSecs tokenCreationEpochInSecs".
        String missing = "";
        if (e == null) {
            missing += " registrationStatus";
        }
        if (a == null) {
            missing += " expiresInSecs";
        }
        if (f == null) {
            missing += " tokenCreationEpochInSecs";
        }
        if (!missing.isEmpty()) {
            throw new IllegalStateException("Missing required properties:" + missing);
        }
        // Id, tokens and error may stay null; only the status and the two times are enforced.
        return new PersistedInstallationEntry(b, e, c, d, a, f, g);
    }

    /**
     * The instance registered for the type, or null.
     */
    public Object a(Class type) {
        return components.get(type);
    }

    /**
     * A provider that looks the type up when asked.
     */
    public Supplier c(Class type) {
        // The lookup happens at each get, so a later registration is seen.
        return () -> a(type);
    }

    /**
     * The instance registered for the qualified type, or null.
     */
    public Object e(r_2 qualified) {
        return components.get(qualified);
    }

    /**
     * Every instance registered for the type, as a set; empty when there are none.
     */
    public Set g(Class type) {
        Object instances = components.get(type);
        // A type mapped to a single non-Set instance also yields the empty set.
        return instances instanceof Set ? (Set) instances : Collections.emptySet();
    }
}

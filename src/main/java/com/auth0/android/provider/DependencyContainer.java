/*
 * One mutable holder with seven untyped Object fields, whose meaning depends on which constructor
 * filled them. As a restricted container it sorts a component's declared dependencies into sets by
 * injection and type code, and each lookup checks the requested key against the matching set
 * before forwarding to the wrapped container in delegate. As an installation entry builder the
 * same fields hold entry properties, which buildToken checks and packs into a
 * PersistedInstallationEntry. Another constructor wires a chain of cached providers from a module,
 * and one leaves everything null.
 */
package com.auth0.android.provider;

import com.google.firebase.components.DependencyException;
import com.google.firebase.components.s_2;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import di.Provider;
import di.Providers;
import events.EventPublisher;
import app.installation.PersistedInstallationEntry;
import app.installation.RegistrationStatus;
import provider.LazyProvider;
import app.velocity.StringUtils;

public final class DependencyContainer implements com.google.firebase.components.b_2 {
    /**
     * Every use casts a field to the type one particular constructor stored in it, so calling a
     * lookup or builder method on an instance made by a different constructor fails with
     * ClassCastException.
     */
    public Object directTypes;
    public Object directSetTypes;
    public Object providerTypes;
    public Object deferredTypes;
    public Object providerSetTypes;
    public Object publishedEvents;
    public Object delegate;

    /**
     * Each step is wrapped in Providers.cached, and later steps take earlier providers as
     * arguments, so these statements depend on their order. Here directTypes refers to the holder
     * itself.
     */
    public DependencyContainer(com.google.android.play.core.appupdate.g_2 module) {
        directTypes = this;
        com.google.android.play.core.appupdate.i_2 moduleProvider = new com.google.android.play.core.appupdate.i_2(module);
        providerTypes = moduleProvider;
        Provider baseProvider = Providers.cached(new com.google.android.play.core.appupdate.q_2(moduleProvider, 0));
        deferredTypes = baseProvider;
        this.directSetTypes = Providers.cached(new com.google.android.play.core.appupdate.o_2((Provider) providerTypes, baseProvider, 0));
        Provider sharedProvider = Providers.cached(new com.google.android.play.core.appupdate.d_2((Provider) providerTypes, 0));
        providerSetTypes = sharedProvider;
        Provider managerProvider = Providers.cached(new com.google.android.play.core.appupdate.f_2((Provider) this.directSetTypes, sharedProvider, (Provider) providerTypes, 0));
        publishedEvents = managerProvider;
        delegate = Providers.cached(new com.google.android.play.core.appupdate.h_2(managerProvider, 0));
    }

    /**
     * Stores two strings and a signature verifier; all other fields stay null.
     */
    public DependencyContainer(String str, String str2, SignatureVerifier signatureVerifier) {
        this.directTypes = str;
        this.providerTypes = str2;
        this.directSetTypes = signatureVerifier;
    }

    /**
     * Sorts each dependency by its injection code c and type code b. Injection 0 with type 2 goes
     * to directSets and other injection 0 to directs; injection 2 goes to deferreds; any other
     * injection goes to providerSets with type 2 and to providers otherwise. For example,
     * injection 1 with type 0 lands in providers. Duplicate keys collapse in the hash sets.
     */
    public DependencyContainer(com.google.firebase.components.a_2 component, com.google.firebase.components.i_2 container) {
        HashSet directs = new HashSet<>();
        HashSet providers = new HashSet<>();
        HashSet deferreds = new HashSet<>();
        HashSet directSets = new HashSet<>();
        HashSet providerSets = new HashSet<>();
        for (com.google.firebase.components.l_2 dependency : (Set<com.google.firebase.components.l_2>) component.c) {
            int injection = dependency.c;
            int type = dependency.b;
            com.google.firebase.components.r_2 qualified = dependency.a;
            if (injection == 0) {
                if (type == 2) {
                    directSets.add(qualified);
                } else {
                    directs.add(qualified);
                }
            } else if (injection == 2) {
                deferreds.add(qualified);
            } else if (type == 2) {
                providerSets.add(qualified);
            } else {
                providers.add(qualified);
            }
        }
        Set publishedSet = component.g;
        // When the component publishes any events, EventPublisher is added to the direct types, so
        // requesting it through a passes the declaration check.
        if (!publishedSet.isEmpty()) {
            directs.add(com.google.firebase.components.r_2.a(EventPublisher.class));
        }
        // The sets are wrapped as unmodifiable views, so the lookups below check against a fixed
        // declaration.
        this.directTypes = Collections.unmodifiableSet(directs);
        this.providerTypes = Collections.unmodifiableSet(providers);
        this.deferredTypes = Collections.unmodifiableSet(deferreds);
        this.directSetTypes = Collections.unmodifiableSet(directSets);
        this.providerSetTypes = Collections.unmodifiableSet(providerSets);
        this.publishedEvents = publishedSet;
        this.delegate = container;
    }

    /**
     * Leaves every field null; the int argument is ignored.
     */
    public DependencyContainer(int val) {
    }

    /**
     * Copies an existing entry's properties into the builder fields, so they can be changed and
     * the entry rebuilt through buildToken.
     */
    public DependencyContainer(PersistedInstallationEntry entry) {
        this.directTypes = entry.fid;
        this.directSetTypes = entry.registrationStatus;
        this.providerTypes = entry.authToken;
        this.deferredTypes = entry.refreshToken;
        this.providerSetTypes = entry.expiresInSecs;
        this.publishedEvents = entry.tokenCreationEpochInSecs;
        this.delegate = entry.fisError;
    }

    @Override
    public final Object a(Class type) {
        // Any class not among the direct types is rejected with DependencyException before the
        // wrapped container is touched.
        if (!((Set) this.directTypes).contains(com.google.firebase.components.r_2.a(type))) {
            String message = String.format("Attempting to request an undeclared dependency %s.", type);
            throw new DependencyException(message);
        }
        Object instance = ((com.google.firebase.components.b_2) this.delegate).a(type);
        // An EventPublisher request is not returned as is; it is wrapped in s_2 together with the
        // published event set.
        if (!type.equals(EventPublisher.class)) {
            return instance;
        }
        EventPublisher publisher = (EventPublisher) instance;
        return new s_2((Set) this.publishedEvents, publisher);
    }

    @Override
    public final LazyProvider b(com.google.firebase.components.r_2 dependency) {
        // Provider lookups are checked only against providerTypes; the deferred set is never
        // consulted by any method here.
        if (!((Set) this.providerTypes).contains(dependency)) {
            throw new DependencyException(String.format("Attempting to request an undeclared dependency Provider<%s>.", dependency));
        }
        return ((com.google.firebase.components.b_2) this.delegate).b(dependency);
    }

    @Override
    public final LazyProvider c(Class type) {
        // Converts the class to its key and reuses b's check and forwarding.
        return b(com.google.firebase.components.r_2.a(type));
    }

    @Override
    public final Set d(com.google.firebase.components.r_2 dependency) {
        // Set lookups are checked only against the direct set types.
        if (!((Set) this.directSetTypes).contains(dependency)) {
            throw new DependencyException(String.format("Attempting to request an undeclared dependency Set<%s>.", dependency));
        }
        return ((com.google.firebase.components.b_2) this.delegate).d(dependency);
    }

    @Override
    public final Object e(com.google.firebase.components.r_2 dependency) {
        // The same check as a, but for a key that is already built, and without the EventPublisher
        // wrapping.
        if (!((Set) this.directTypes).contains(dependency)) {
            throw new DependencyException(String.format("Attempting to request an undeclared dependency %s.", dependency));
        }
        return ((com.google.firebase.components.b_2) this.delegate).e(dependency);
    }

    public final Set getDependencySet(Class type) {
        return d(com.google.firebase.components.r_2.a(type));
    }

    // As an entry builder the fields hold: directTypes=fid, directSetTypes=registrationStatus,
    // providerTypes=authToken, deferredTypes=refreshToken, providerSetTypes=expiresInSecs,
    // publishedEvents=tokenCreationEpochInSecs, delegate=fisError.
    public final PersistedInstallationEntry buildToken() {
        // Collects the name of each missing required property, each with a leading space. For
        // example, with status and expiresInSecs both null the message reads "Missing required
        // properties: registrationStatus expiresInSecs".
        String str;
        if ((RegistrationStatus) this.directSetTypes == null) {
            str = " registrationStatus";
        } else {
            str = "";
        }
        if ((Long) this.providerSetTypes == null) {
            str = str.concat(" expiresInSecs");
        }
        if ((Long) this.publishedEvents == null) {
            str = StringUtils.concat(str, " tokenCreationEpochInSecs");
        }
        if (!str.isEmpty()) {
            throw new IllegalStateException("Missing required properties:".concat(str));
        }
        // Only status, expiresInSecs and tokenCreationEpochInSecs are required; fid, authToken,
        // refreshToken and fisError may be null.
        return new PersistedInstallationEntry((String) this.directTypes, (RegistrationStatus) this.directSetTypes, (String) this.providerTypes, (String) this.deferredTypes, (Long) this.providerSetTypes, (Long) this.publishedEvents, (String) this.delegate);
    }

    public final void setRegistrationStatus(RegistrationStatus registrationStatus) {
        // A null status is rejected at once, so buildToken's missing-status case arises only when
        // no status was ever set.
        if (registrationStatus == null) {
            throw new NullPointerException("Null registrationStatus");
        }
        this.directSetTypes = registrationStatus;
    }
}

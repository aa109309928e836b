/*
 * A factory callback: f receives a container and returns the instance built from it.
 */
package com.google.firebase.components;

/**
 * Makes a component's instance from the container that supplies its dependencies.
 */
public interface f_2 {
    Object f(com.auth0.android.provider.h_2 container);
}

/*
 * A single-method strategy that turns one ComponentRegistrar into a raw list of components.
 */
package com.google.firebase.components;

import java.util.List;

/**
 * Turns a registrar into the components it registers.
 */
public interface g_2 {
    List e(ComponentRegistrar registrar);
}

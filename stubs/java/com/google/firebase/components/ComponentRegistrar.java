// Stands in for Firebase's component registrar (com.google.firebase:firebase-components), which
// this build does not have.
package com.google.firebase.components;

import java.util.List;

/**
 * Lists the components a library registers.
 */
public interface ComponentRegistrar {
    List getComponents();
}

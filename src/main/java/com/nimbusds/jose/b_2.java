package com.nimbusds.jose;

/**
 * Marks a class that takes part in the token library (members come with the files that call them).
 */
public interface b_2 {
}

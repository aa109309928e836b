package com.bumptech.glide.manager;

/**
 * Marks a class that takes part in request management.
 */
public interface j_2 {
}

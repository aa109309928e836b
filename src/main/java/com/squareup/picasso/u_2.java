package com.squareup.picasso;

/**
 * Marks a class that takes part in image requests.
 */
public interface u_2 {
}

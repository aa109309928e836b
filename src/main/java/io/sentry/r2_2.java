package io.sentry;

/**
 * Logger given to the loader of the properties file.
 */
public interface r2_2 {
}

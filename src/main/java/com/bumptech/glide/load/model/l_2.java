/*
 * Implementations return a loader built using the factory passed in.
 */
package com.bumptech.glide.load.model;

/**
 * Builds a model loader from the registry's loaders.
 */
public interface l_2 {
    ModelLoader<?, ?> build(MultiModelLoaderFactory factory);
}

/*
 * Passes both buildLoadData and handles straight through, unchanged, to the wrapped loader. kind
 * is fixed when the object is constructed.
 */
package com.bumptech.glide.load.model;

import com.bumptech.glide.load.Options;

/**
 * A model loader that hands each model on to the loader it wraps; kind tells which loader
 * of the registry this stands for.
 */
public final class f_2 implements ModelLoader<Object, Object> {
    public final int kind;
    private final ModelLoader<Object, Object> wrapped;

    @SuppressWarnings("unchecked")
    public f_2(int kind, ModelLoader<?, ?> wrapped) {
        this.kind = kind;
        // This cast is unchecked, so the wrapped loader must accept whatever models this loader is
        // given, or a ClassCastException can surface inside it.
        this.wrapped = (ModelLoader<Object, Object>) wrapped;
    }

    @Override
    public LoadData<Object> buildLoadData(Object model, int width, int height, Options options) {
        return wrapped.buildLoadData(model, width, height, options);
    }

    @Override
    public boolean handles(Object model) {
        return wrapped.handles(model);
    }
}

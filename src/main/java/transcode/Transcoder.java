/*
 * Single-method conversion from one Glide Resource to another, given the load options.
 */
package transcode;

import com.bumptech.glide.load.engine.Resource;

import loading.LoadOptions;

/**
 * Turns a loaded resource into another kind.
 */
public interface Transcoder {
    Resource<?> transcode(Resource<?> resource, LoadOptions options);
}

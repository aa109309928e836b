/*
 * A Glide transcoder for a path where no conversion is needed: transcode ignores the options and
 * returns the same Resource object it was given.
 */
package resource;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;

/**
 * The transcoder of a path whose resource is already of the class asked for: hands it on as is.
 */
public final class SizeFactory implements ResourceTranscoder {
    @Override
    public Resource transcode(Resource toTranscode, Options options) {
        return toTranscode;
    }
}

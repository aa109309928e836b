package load;

import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;

/**
 * Turns a decoded resource of one class into one of another.
 */
public interface Transcoder extends ResourceTranscoder {
}

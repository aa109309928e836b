package load;

import com.bumptech.glide.load.Encoder;

/**
 * Writes source data of one class to the disk cache.
 */
public interface DataEncoder extends Encoder {
}

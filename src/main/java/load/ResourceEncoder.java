package load;

/**
 * Writes a decoded resource of one class to the disk cache.
 */
public interface ResourceEncoder extends com.bumptech.glide.load.ResourceEncoder {
}

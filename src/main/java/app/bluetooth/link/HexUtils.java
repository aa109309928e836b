package app.bluetooth.link;

/**
 * The link's hex helpers under the name some of its files use; see HexCodec.
 */
public class HexUtils extends HexCodec {
}

package app.reader;

/**
 * A card reader the audio-jack task manager runs tasks on.
 */
public interface CardReader {
}

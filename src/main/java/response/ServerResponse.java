/*
 * Parses the log server's reply into a delay before the next upload. parse reads the top-level
 * object field by field and returns at the first nextRequestWaitMillis, skipping every other
 * value. Reaching the end of the object without that field throws.
 */
package response;

import android.util.JsonReader;
import android.util.JsonToken;

import java.io.IOException;
import java.io.Reader;

/**
 * The log server's answer: how long to wait before the next upload.
 */
public final class ServerResponse {
    public final long nextRequestDelay;

    public ServerResponse(long nextRequestDelay) {
        this.nextRequestDelay = nextRequestDelay;
    }

    /**
     * Reads nextRequestWaitMillis, given as a number or a string, from the JSON object; an answer
     * without it is an IOException.
     */
    public static ServerResponse parse(Reader reader) throws IOException {
        // try-with-resources closes the JsonReader, and with it the reader, on return or on
        // exception.
        try (JsonReader jsonReader = new JsonReader(reader)) {
            jsonReader.beginObject();
            while (jsonReader.hasNext()) {
                if (jsonReader.nextName().equals("nextRequestWaitMillis")) {
                    if (jsonReader.peek() == JsonToken.STRING) {
                        // A string value such as "250" is parsed with Long.parseLong, which throws
                        // NumberFormatException for text that is not a number.
                        return new ServerResponse(Long.parseLong(jsonReader.nextString()));
                    }
                    return new ServerResponse(jsonReader.nextLong());
                }
                // Other fields are skipped whatever their type. In
                // {"a":[1],"nextRequestWaitMillis":250}, the array is skipped and 250 is returned.
                jsonReader.skipValue();
            }
            throw new IOException("Response is missing nextRequestWaitMillis field.");
        }
    }
}

/*
 * Serialises a value as JSON onto a Writer and passes I/O failures on as IOException.
 */
package encoding;

import java.io.IOException;
import java.io.Writer;

/**
 * Writes a request body as JSON.
 */
public interface JsonRequestWriter {
    void encode(Writer writer, Object value) throws IOException;
}

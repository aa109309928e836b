/*
 * Stores each object as JSON text in its own file, named by the tag, under a cache subfolder, and
 * reads it back with the same JSON parser. put and get must use the same tag and a matching type.
 */
package com.fentazo.auctions.util;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;

/**
 * Caches objects as JSON files in the app's cache directory, one file per tag.
 */
public class ObjectCacheWrapper {

    private final File mDir;

    public ObjectCacheWrapper(Context context) {
        mDir = new File(context.getCacheDir(), "objects");
    }

    public void put(String tag, Object object) throws IOException {
        // The folder is recreated on every write, since the system may clear the cache at any
        // time.
        mDir.mkdirs();
        // Opening the stream replaces any earlier file for the same tag.
        try (Writer out = new OutputStreamWriter(new FileOutputStream(new File(mDir, tag)), StandardCharsets.UTF_8)) {
            out.write(JsonParser.getInstance().toJson(object));
        }
    }

    /**
     * The object cached under tag, or null when nothing is cached.
     */
    public <T> T get(String tag, Class<T> clazz, Type type) throws IOException {
        final File file = new File(mDir, tag);
        if (!file.exists()) {
            return null;
        }
        try (InputStreamReader in = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
            // type drives the JSON reading, so generic types such as lists can be read; clazz only
            // checks and casts the result.
            return clazz.cast(JsonParser.getInstance().fromJson(in, type));
        }
    }
}

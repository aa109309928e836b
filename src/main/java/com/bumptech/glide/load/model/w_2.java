/*
 * Implementations fix Data. h may throw FileNotFoundException, p may throw IOException, and
 * getDataClass returns Data's class.
 */
package com.bumptech.glide.load.model;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Opens and closes the data of a file.
 */
public interface w_2<Data> {
    Data h(File file) throws FileNotFoundException;

    void p(Data data) throws IOException;

    Class<Data> getDataClass();
}

/*
 * One callback that names the photo to drop by its file path.
 */
package com.fentazo.auctions;

/**
 * Implemented by the activity hosting the sell steps: a step asks it to drop one of the photos.
 */
public interface ConsignmentStepListener {
    void deletePhoto2(String photoPath);
}

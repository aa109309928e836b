/*
 * a_2 calls a with its stored event code whenever it is run.
 */
package com.bbpos.bbdevice;

/**
 * Told of a device event, by its code.
 */
public interface n0_2 {
    void a(int event);
}

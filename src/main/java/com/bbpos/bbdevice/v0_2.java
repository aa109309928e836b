/*
 * This single static flag is shared by every reader of it and starts false.
 */
package com.bbpos.bbdevice;

/**
 * h is set while the reader runs a long operation, so an answer is awaited 9 s instead of 1 s.
 */
public final class v0_2 {
    public static boolean h = false;
}

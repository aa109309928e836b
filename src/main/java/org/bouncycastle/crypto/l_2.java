package org.bouncycastle.crypto;

/**
 * Marks a class that takes part in the crypto engines (members come with the files that call them).
 */
public interface l_2 {
}

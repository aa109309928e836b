/*
 * Compares files by getName() only, case-sensitively through String.compareTo, so "B.txt" sorts
 * before "a.txt" and the parent directories are ignored.
 */
package com.koushikdutta.async.http.server;

import java.io.File;
import java.util.Comparator;

/**
 * Orders files by name, as a directory listing shows them.
 */
public final class m_2 implements Comparator<File> {
    @Override
    public int compare(File lhs, File rhs) {
        return lhs.getName().compareTo(rhs.getName());
    }
}

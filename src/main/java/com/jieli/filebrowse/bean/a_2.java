package com.jieli.filebrowse.bean;

import java.io.File;
import java.util.Comparator;

/**
 * The app's file order (not a Jieli class; the name comes from its caller). Kind 1: the log file
 * list, newest first (latest modification time first; equal times by name).
 */
public final class a_2 implements Comparator<File> {
    public final int kind;

    public a_2(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(File first, File second) {
        int byTime = Long.compare(second.lastModified(), first.lastModified());
        return byTime != 0 ? byTime : first.getName().compareTo(second.getName());
    }
}

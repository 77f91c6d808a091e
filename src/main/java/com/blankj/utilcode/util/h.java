package com.blankj.utilcode.util;

/**
 * The log settings holder analytics.LogHelper builds once (not a class of the utilcode library;
 * the first commit names it here): a kind and two optional values.
 */
public final class h {
    public final int kind;
    public Object b;
    public Object c;

    public h(int kind) {
        this.kind = kind;
    }
}

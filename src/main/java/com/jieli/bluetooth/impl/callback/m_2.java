package com.jieli.bluetooth.impl.callback;

/**
 * 语言选择弹窗的描述: the language list popup of a translation screen, kept as the list adapter's
 * holder until a language is picked (banner adapter a_2 kind 9 reads it).
 * a: which screen (4 call translation, 5 conversation, 6 free talk, 7 machine translation,
 * 8 simultaneous interpretation, 9 voice translation); b: 1 picks the input language, any other
 * value the output language; c: the screen (activity); d: the PopupWindow to dismiss.
 */
public final class m_2 {
    public final int a;
    public final int b;
    public final Object c;
    public final Object d;

    public m_2(Object screen, Object popup, int side, int which) {
        this.c = screen;
        this.d = popup;
        this.b = side;
        this.a = which;
    }
}

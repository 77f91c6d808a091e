package androidx.appcompat.widget;

import java.lang.reflect.Method;

/**
 * The looked-up View.computeFitSystemWindows method used below API 29 (b), and whether the lookup
 * was already tried (a), so it runs once.
 */
public final class r3_2 {
    public static boolean a;
    public static Method b;

    private r3_2() {
    }
}

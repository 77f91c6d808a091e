/*
 * Creates one shared helper instance when the class loads and exposes it as a static constant.
 */
package analytics;

public abstract class LogHelper {
    public static final com.blankj.utilcode.util.h helper;
    static {
        final com.blankj.utilcode.util.h logHelper = new com.blankj.utilcode.util.h(1);
        logHelper.b = null;
        logHelper.c = null;
        helper = logHelper;
    }
}

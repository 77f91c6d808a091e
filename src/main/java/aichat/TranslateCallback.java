/*
 * Single-method callback that receives a translation result as an untyped object.
 */
package aichat;

public interface TranslateCallback {
    void onResult(Object t);
}

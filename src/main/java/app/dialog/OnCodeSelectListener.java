/*
 * Single-method callback type for CountryCodeDialog.selectListener, receiving a phone code string.
 */
package app.dialog;

public interface OnCodeSelectListener {
    void onResult2(String phoneCode);
}

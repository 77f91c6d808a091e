/*
 * Callback contract notified with a key and its changed value.
 */
package analytics;

public interface ImprintValueListener {
    void onImprintValueChanged(String key, String value);
}

/*
 * Callback contract that receives a single key and value pair.
 */
package analytics;

public interface ImprintListener {
    void onKeyValue(String key, String value);
}

/*
 * Two-outcome listener: onError for failure, onSuccess carrying the result object.
 */
package app.viewmodel;

public interface FileUploadListener {
    void onError();

    void onSuccess(Object obj);
}

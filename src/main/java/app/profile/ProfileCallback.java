package app.profile;

/**
 * Told what the profile installer did: a compressed-profile diagnostic, and the result code of
 * an install (1 success, 2 already installed, ...) with its extra data.
 */
public interface ProfileCallback {
    void logProfileCompressed();

    void onInstallResult(int code, Object data);
}

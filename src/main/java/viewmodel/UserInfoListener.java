package viewmodel;

/**
 * Callback interface for user info query results,
 * notified by {@link UserInfoCallback}.
 */
public interface UserInfoListener {

    /**
     * Called when the user info is successfully received.
     * @param data the user info
     */
    public void onSuccess(Object data);

    /**
     * Called for every failure: a transport error, an unsuccessful result, an empty body or a
     * non-zero error code.
     */
    public void onError2();
}

package app.login;

/**
 * What a WeChat login brings back (WechatLoginManager.onLoginSuccess): the access token, the
 * user's openid in this app and the unionid shared by the developer's apps. Kept as Object and cast
 * to String where read.
 */
public final class TokenResult {
    public Object accessToken;
    public Object openId;
    public Object unionId;

    public TokenResult(Object accessToken, Object openId, Object unionId) {
        this.accessToken = accessToken;
        this.openId = openId;
        this.unionId = unionId;
    }

    @Override
    public String toString() {
        // The token itself is never written to the log.
        return "TokenResult{openId=" + openId + ", unionId=" + unionId + "}";
    }
}

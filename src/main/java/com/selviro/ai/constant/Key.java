package com.selviro.ai.constant;

import app.util.PrefsHelper;

/**
 * Credentials of the AI services. They are not kept in the code: each is read from the app's
 * settings under its own preference key; while none is stored the value is the placeholder naming it.
 */
public final class Key {
    private Key() {
    }

    private static String read(String prefKey, String placeholder) {
        return PrefsHelper.getInstance().prefs.getString(prefKey, placeholder);
    }

    /** iFlytek AppId of the domestic or the overseas service. */
    public static String getIflyAppId(boolean overseas) {
        return overseas ? read("ifly_app_id_oversea", "YOUR_IFLY_OVERSEA_APP_ID") : read("ifly_app_id", "YOUR_IFLY_APP_ID");
    }

    public static String getIflyApiKey(boolean overseas) {
        return overseas ? read("ifly_api_key_oversea", "YOUR_IFLY_OVERSEA_API_KEY") : read("ifly_api_key", "YOUR_IFLY_API_KEY");
    }

    public static String getIflyApiSecret(boolean overseas) {
        return overseas ? read("ifly_api_secret_oversea", "YOUR_IFLY_OVERSEA_API_SECRET") : read("ifly_api_secret", "YOUR_IFLY_API_SECRET");
    }

    /** Key of the real-time transcription service; keyType selects which of the account's keys. */
    public static String getIflyRtasrKey(int keyType) {
        return read("ifly_rtasr_key_" + keyType, "YOUR_IFLY_RTASR_KEY_" + keyType);
    }

    /** Key of the Azure OpenAI deployment used by the ChatGPT features. */
    public static String getChatGptAzureKey() {
        return read("chatgpt_azure_key", "YOUR_AZURE_OPENAI_KEY");
    }
}

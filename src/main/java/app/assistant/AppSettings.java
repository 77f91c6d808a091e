package app.assistant;

import android.os.LocaleList;

import config.AiModelConstants;
import app.util.PrefsHelper;

import com.selviro.ai.data.SimpleLocation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * 应用配置数据类.
 *  所有字段以 public 形式直接访问.
 */
public final class AppSettings {
    public String primaryName = "小象小象";
    public String secondaryName = "小象小象";
    public String token;
    public List deviceList = new ArrayList();
    public String language;
    public String region;
    public String channel;
    public String userId;
    public String appKey;
    public String appSecret;
    /** 服务端类型 */
    public int serverType;
    public int timeout;
    public int retryLimit;
    /** 是否使用海外服务端 */
    public boolean overseasServer;
    public boolean autoSync = true;
    public boolean autoUpdate = true;
    public boolean logEnabled;
    public boolean debugEnabled;
    /** 位置信息 */
    public final SimpleLocation location = new SimpleLocation();
    public boolean debugBuild = false;
    public boolean initialized;
    public boolean hasPermission = false;
    public boolean firstRun = false;
    public boolean forceRefresh = false;
    /** Web 页面 URL 模板 */
    public String webUrlTemplate = "https://ai.assistant.example/h6/#/?channel=original&userId=%s&time=%s&sign=%s&lang=%s";
    public boolean crashReported = false;
    public boolean adEnabled = false;
    public boolean animationEnabled = true;
    public boolean verbose = true;
    public final HashMap cacheMap = new HashMap();
    public final HashMap listenerMap = new HashMap();
    public final HashMap taskMap = new HashMap();
    public boolean needSync = false;
    public boolean syncing = false;
    public boolean guideShown = false;
    /** The settings screen shows the privacy policy and user agreement rows (setShowPolicyAndAgreement). */
    public boolean loggedIn = false;
    public boolean showTips = true;
    public boolean allowRecord = true;
    public boolean promptEnabled = true;
    public boolean pinned = false;
    /** Which of the account's real-time transcription keys is used (Key.getIflyRtasrKey). */
    public int rtasrKeyType;
    /** 是否启用用户模块（登录、账号） */
    public boolean pendingLogin;
    /** 是否显示"联系我们" */
    public boolean enableLocation;
    /** 是否显示语言选择 */
    public boolean syncPending;
    /** AI drawing is locked: its entry does not open the drawing screen. */
    public boolean drawLocked;
    /** Importing audio files into the recordings is switched off. */
    public boolean importDisabled;
    /** The settings screen shows the licence status rows. */
    public boolean showAdvanced;
    /** The client sent with trial activations: type, system version and device model. */
    public String clientType = "android";
    public String clientVersion = android.os.Build.VERSION.RELEASE;
    public String clientModel = android.os.Build.MODEL;

    /**
     * 设置服务端类型，并根据授权状态推导海外标记.
     *
     * @param type 服务端类型
     */
    public final synchronized void setServerType(int type) {
        // Calls made before initialization are dropped and nothing is persisted.
        if (!initialized) {
            return;
        }

        AuthManager authManager = SingletonHolderE.instance;
        boolean loaded = authManager.loadAuthCache();
        if (loaded) {
            int authStatus = authManager.authStatus;

            // Auth status overrides the requested type. Only REGION_ALL honours it.
            if (authStatus == 0) {
                serverType = AiModelConstants.SERVER_TYPE_DOMESTIC;
                overseasServer = false;
            } else if (authStatus == AiModelConstants.REGION_OVERSEAS) {
                serverType = AiModelConstants.SERVER_TYPE_OVERSEAS;
                overseasServer = true;
            } else if (authStatus == AiModelConstants.REGION_ALL) {
                serverType = type;
                // Type 0 keeps serverType at 0 and picks the region from the first system locale.
                // A simplified-Chinese language means domestic.
                if (type == 0) {
                    LocaleList localeList = android.os.LocaleList.getDefault();
                    Locale locale = localeList.get(0);
                    boolean zh = java.util.Locale.SIMPLIFIED_CHINESE.getLanguage().equals(locale.getLanguage());
                    overseasServer = !zh;
                } else if (type == AiModelConstants.SERVER_TYPE_DOMESTIC) {
                    overseasServer = false;
                } else if (type == AiModelConstants.SERVER_TYPE_OVERSEAS) {
                    overseasServer = true;
                }
            }
        } else {
            // Without an auth cache the type is stored as given and overseasServer keeps its old
            // value.
            serverType = type;
        }

        // Runs for every initialized call, including an unmatched authStatus, which changes
        // nothing but still persists serverType.
        PrefsHelper.getInstance().putInt(serverType, "server_type");
    }
}

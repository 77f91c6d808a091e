/*
 * Turns numeric server response codes into text the user can read. The constants name the codes.
 * strIdMap links each handled code to an Android string resource id, and getCodeString resolves
 * that id through a Context.
 */
package com.selviro.langsdom.data;

import android.content.Context;

import com.selviro.langsdom.R;

import java.util.HashMap;
import java.util.Map;

public class ResponseCode {
    public static final int CODE_ERROR = 2009;
    public static final int CODE_EXPIRED = 2008;

    public static final int CODE_TYPE_ERROR = 2004;

    public static final int OLD_PASSWORD_ERROR = 2038;

    public static final int PASSWORD_ERROR = 2025;
    /**
     * SUCCESS has no entry in strIdMap, so getCodeString(context, SUCCESS) returns "Error!".
     */
    public static final int SUCCESS = 0;
    public static final int USERNAME_HAS_EXISTED = 2002;

    public static final int USER_ERROR = 2003;

    public static final int USER_ID_FORMAT_ERROR = 2005;

    public static final int USER_ID_HAS_EXISTED = 2034;
    public static final int VCODE_FREQUENTLY_SENT = 2014;
  //2009  验证码错误
    //2003 用户不存在
//2025 密码错误
//2002 用户名已经存在
    //2034 userId has existed


    public static Map<Integer, Integer> strIdMap = new HashMap<Integer, Integer>() {{
        // Double-brace initialisation fills the map in an anonymous HashMap subclass's initialiser
        // when the class loads. Several codes deliberately share one message.
        put(USER_ERROR, R.string.user_not_exist);
        put(PASSWORD_ERROR, R.string.password_error);
        put(CODE_ERROR, R.string.vcode_error);
        // CODE_ERROR, CODE_EXPIRED and CODE_TYPE_ERROR all resolve to vcode_error, so the user
        // cannot tell these three cases apart.
        put(CODE_EXPIRED, R.string.vcode_error);//验证码过期
        put(CODE_TYPE_ERROR, R.string.vcode_error);
        put(USERNAME_HAS_EXISTED, R.string.user_already_register);

        put(OLD_PASSWORD_ERROR, R.string.old_password_error);
        // USER_ID_HAS_EXISTED reuses the same message as USERNAME_HAS_EXISTED.
        put(USER_ID_HAS_EXISTED,R.string.user_already_register);
        put(USER_ID_FORMAT_ERROR, R.string.mobile_number_or_email_format_error);
        put(VCODE_FREQUENTLY_SENT, R.string.vcode_wait_tips);
    }};


    /**
     * 获取服务码对应的提示文字
     */
    public static String getCodeString(Context context, int code) {

        // Any code without an entry, for example 1234, gets the literal "Error!". This text does
        // not come from resources, so it is never localised.
        if (!strIdMap.containsKey(code)) return "Error!";
        //无效的code也返回
        Integer strId = strIdMap.get(code);
        // This catches a key that is present but mapped to null.
        if (strId == null) return "Error!";

        // The resource id is looked up against the Context, so the text follows that Context's
        // locale and configuration.
        return context.getString(strId);
    }

}

/*
 * Holds the shared WechatLoginManager and gives it an empty callbacks set when the class loads.
 */
package app.assistant;

import java.util.HashSet;

public abstract class WechatLoginManagerHolder {
    public static final WechatLoginManager instance = new WechatLoginManager();
    static  {
       instance.callbacks = new HashSet<>();
    }

}

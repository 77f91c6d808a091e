/*
 * Holds one process-wide r_2 instance, built at class load with arguments 8 and false.
 */
package app.manager;

public abstract class LoginStateHolder {
    // 登录状态
    public static final com.bumptech.glide.manager.r_2 loginState = new com.bumptech.glide.manager.r_2(8, false);
}

package app.device;

import com.selviro.langsdom.database.entity.EqInfoEntity;

/**
 * eq设置回调
 */
public interface EqInfoCallback {
    /**
     * 出错
     */
    void onError2();

    /**
     * 响应eq设置
     * @param eq eq
     */
    void onEqInfo(EqInfoEntity eq);
}

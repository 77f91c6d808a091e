package callback;

import com.iflytek.aikit.core.CoreListener;
import com.iflytek.aikit.core.ErrType;
import com.selviro.ai.FeatureAi;

/**
 * One class serving several small callbacks; kind picks the behaviour and target holds the object
 * it works on. Each kind's owner writes its case here.
 * <ul>
 *     <li>10: the AIKit SDK's authorisation listener of FeatureAi (target: the FeatureAi).</li>
 * </ul>
 */
public final class ActionCallback implements CoreListener {
    public final int kind;
    public final Object target;

    public ActionCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /** Kind 10: the authorisation state goes to FeatureAi's handler. */
    @Override
    public void onAuthStateChange(ErrType type, int code) {
        FeatureAi.dispatchCoreEvent((FeatureAi) target, type, code);
    }
}

/*
 * Holds one AIHomeActivity reference in a public final field, set once by the constructor.
 */
package app.callback2;

import com.selviro.ai.ui.AIHomeActivity;

public final class AIHomeHolderAlt {
    public final AIHomeActivity activity;

    public AIHomeHolderAlt(AIHomeActivity activity) {
        this.activity = activity;
    }
}

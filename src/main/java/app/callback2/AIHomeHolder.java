/*
 * Holds one AIHomeActivity reference in a public final field, set once by the constructor.
 */
package app.callback2;

import com.selviro.ai.ui.AIHomeActivity;

public final class AIHomeHolder {
    public final AIHomeActivity activity;

    public AIHomeHolder(AIHomeActivity activity) {
        this.activity = activity;
    }
}

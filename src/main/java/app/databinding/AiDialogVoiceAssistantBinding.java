package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.selviro.langsdom.R;

/**
 * View binding for layout ai_dialog_voice_assistant.xml: the root and the three options of the
 * voice assistant dialog (conversation translation, simultaneous interpretation, text translation).
 */
public final class AiDialogVoiceAssistantBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final TextView firstOption;
    public final TextView secondOption;
    public final TextView thirdOption;

    public AiDialogVoiceAssistantBinding(ConstraintLayout root, TextView firstOption, TextView secondOption, TextView thirdOption) {
        this.root = root;
        this.firstOption = firstOption;
        this.secondOption = secondOption;
        this.thirdOption = thirdOption;
    }

    /** Inflates the layout without a parent; a missing option is reported by its id's name. */
    public static AiDialogVoiceAssistantBinding inflate(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.ai_dialog_voice_assistant, null, false);
        int[] ids = {R.id.tv_first_option, R.id.tv_second_option, R.id.tv_third_option};
        TextView[] options = new TextView[ids.length];
        for (int i = 0; i < ids.length; i++) {
            options[i] = view.findViewById(ids[i]);
            if (options[i] == null) {
                throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(ids[i])));
            }
        }
        return new AiDialogVoiceAssistantBinding((ConstraintLayout) view, options[0], options[1], options[2]);
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}

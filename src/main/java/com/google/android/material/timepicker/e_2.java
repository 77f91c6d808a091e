package com.google.android.material.timepicker;

import android.widget.EditText;

/**
 * A time field of the text-input time picker (TaskRunnable kind 17): n() puts the caret at the
 * end of the field after its text changed.
 */
public final class e_2 {
    public final EditText field;

    public e_2(EditText field) {
        this.field = field;
    }

    public void n() {
        field.setSelection(field.getText().length());
    }
}

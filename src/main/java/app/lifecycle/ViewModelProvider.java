/*
 * Holds the inflated views of one device row, so callers set name, MAC, status and validity text
 * straight through these fields; getRoot returns the ConstraintLayout that is shown as the row.
 */
package app.lifecycle;

import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Row binding of ai_item_device_auth_info (AiListAdapter kind 2, held by ProviderItemHolder):
 * a device's name, MAC, activation status and validity.
 */
public final class ViewModelProvider implements ViewBinding {
    public final ConstraintLayout root;
    public final TextView tvActivationStatus;
    public final TextView tvDeviceMac;
    public final TextView tvDeviceName;
    public final TextView tvValidity;
    /**
     * Stored as passed in; nothing in this class reads it.
     */
    public final int kind;

    public ViewModelProvider(ConstraintLayout root, TextView tvActivationStatus, TextView tvDeviceMac,
            TextView tvDeviceName, TextView tvValidity, int kind) {
        this.root = root;
        this.tvActivationStatus = tvActivationStatus;
        this.tvDeviceMac = tvDeviceMac;
        this.tvDeviceName = tvDeviceName;
        this.tvValidity = tvValidity;
        this.kind = kind;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}

package app.request;

import androidx.fragment.app.FragmentActivity;

import java.util.Set;

/**
 * One permission request of an activity: the permissions asked the normal way and the special
 * ones, and the sets the outcome is sorted into. requestCode is -1 until one is assigned.
 */
public final class PermissionRequest {
    public FragmentActivity activity;
    public int requestCode;
    public Set normal;
    public Set special;
    public Set granted;
    public Set denied;
    public Set rationale;
    public Set blocked;
    public Set pending;
    public Set results;
}

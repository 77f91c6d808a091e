package app.media2;

import java.util.ArrayList;
import java.util.List;

/**
 * The statistics' foreground/background detector (DispatchTask kind 0 runs its check): the app is
 * in the foreground (mForeground) until the last activity pauses and the delayed check finds the
 * pending-background flag still set. mListeners are told when the app goes to the background.
 */
public final class BindPhoneViewModel {
    /** True while an activity of the app is shown. */
    public boolean mForeground = true;

    /** Set when the last activity paused; cleared when one resumes before the check runs. */
    public boolean mPendingBackground;

    /** The listeners told about going to the background, in the order they were added. */
    public final List<Object> mListeners = new ArrayList<>();
}

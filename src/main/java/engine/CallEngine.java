package engine;

import java.util.ArrayList;
import java.util.List;

/**
 * One call-translation session as the screen sees it: the translated lines so far
 * (historyMessages) and the two places the session reports to. sessionCallback gets the running
 * session's progress (its elapsed time), historyCallback the whole list of lines; CallTranslationActivity
 * installs the first and, when it is recreated, replays historyMessages through the second.
 */
public final class CallEngine {
    /** The session's lines, oldest first. */
    public final List<Object> historyMessages = new ArrayList<>();
    /** Receives the running session's progress (a viewmodel.CallEngineCallback). */
    public Object sessionCallback;
    /** Receives the whole list of lines (a viewmodel.CallEngineCallback); null until one is set. */
    public Object historyCallback;
}

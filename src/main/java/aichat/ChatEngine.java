/*
 * Chat-session contract covering asking, reply merging, busy state, save, load, clear and an
 * AsrForwarder listener.
 */
package aichat;

import app.viewmodel.AsrForwarder;

public interface ChatEngine {
    void release();

    boolean ask(String sid, String text);

    void save();

    boolean isBusy();

    void appendReply(int role, final String sid, final String msg);

    void load();

    void clear();

    void setChatListener(AsrForwarder listener);
}

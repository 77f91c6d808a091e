/*
 * Runnable that hands one text, with its tag and language, to a TtsManager. It reads
 * SettingsHolder.settings.timeout when it runs rather than when it is built. Type 0 plays the text
 * at once through playTts; any other type appends a TtsRequest to the manager's pendingQueue and
 * then calls playNext.
 */
package app.assistant;

/**
 * 文本任务.
 *  type 为 0 时直接交给 TtsManager 处理，否则封装为 TtsRequest 加入队列.
 */
public final class PendingTask implements Runnable {
    public final int type;
    public final TtsManager manager;
    public final String text;
    public final String tag;
    public final String lang;

    public PendingTask(TtsManager manager, String text, String tag, String lang, int type) {
        this.type = type;
        this.manager = manager;
        this.text = text;
        this.tag = tag;
        this.lang = lang;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0: {
                TtsManager manager = this.manager;
                manager.playTts(SettingsHolder.settings.timeout, tag, this.text, lang);
                return;
            }
            default: {
                // The timeout setting fills the request's speed field, the same value that type 0
                // passes as playTts's first argument.
                int timeout = SettingsHolder.settings.timeout;

                TtsRequest request = new TtsRequest();
                request.text = this.text;
                request.tag = tag;
                request.languageCode = lang;
                request.speed = timeout;

                TtsManager manager = this.manager;
                manager.pendingQueue.add(request);
                manager.playNext();
                return;
            }
        }
    }
}

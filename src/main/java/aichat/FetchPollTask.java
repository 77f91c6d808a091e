/*
 * Runs one transcription fetch, reading the model's sessionId at each run, so every poll uses the
 * latest order id.
 */
package aichat;

/**
 * Package: aichat
 */
public final class FetchPollTask implements Runnable {
    public final RaasrResultHandler owner;

    public FetchPollTask(RaasrResultHandler owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        RtasrModelImpl m = this.owner.model;
        RtasrModelImpl.fetchResult(m, m.sessionId);
    }
}

package media;

/**
 * Plays media through a sequence of states: a state can be applied now, queued after the current
 * one or enqueued at the end; playback can be paused or stopped.
 */
public interface MediaController {
    void setState(MediaState state);

    void queueState(MediaState state);

    void enqueueState(MediaState state);

    void pause();

    void stop();
}

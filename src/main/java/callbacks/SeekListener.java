package callbacks;

/**
 * Told when the player finished moving to the position a seek asked for.
 */
public interface SeekListener {
    void onSeekDone();
}

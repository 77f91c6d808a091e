package protocol;

/**
 * Limits of the frame counter of the SPP protocol: the sequence number counts up to maxValue and
 * then starts again at 0.
 */
public final class PacketConfig {
    public int maxValue;
}

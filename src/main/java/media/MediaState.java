package media;

/**
 * A state a media controller is asked to move to.
 */
public interface MediaState {
}

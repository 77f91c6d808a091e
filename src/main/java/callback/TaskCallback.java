package callback;

/**
 * The task a TaskListener is told about: once when it is prepared and once when it is released.
 */
public class TaskCallback {
}

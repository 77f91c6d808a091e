package d0;

/** The options naming a use case's target: its class (c0) and its name (b0). */
public interface k_2 {
    String c0 = "camerax.core.target.class";
    String b0 = "camerax.core.target.name";
}

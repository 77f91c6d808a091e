package x;

import java.util.List;

/** A request to focus and meter on some points (a), cancelled after b milliseconds. */
public final class u_2 {
    public final List a;
    public final long b;

    public u_2(List meteringPoints, long autoCancelDurationMillis) {
        this.a = meteringPoints;
        this.b = autoCancelDurationMillis;
    }
}

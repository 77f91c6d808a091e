package f4;

/** Holds the one handler shared by every caller asking for type 5. */
public final class b_2 implements c_2 {
    public static final b_2 a = new b_2();

    private b_2() {
    }
}

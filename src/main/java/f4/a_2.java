package f4;

/** The handler for every type but 5; callback.CallbackDispatcher creates one on first use and keeps it. */
public final class a_2 implements c_2 {
}

package f4;

/** Hands out the handler for a type: callback.CallbackDispatcher implements it (type 5 shares b_2.a, the others one a_2). */
public interface d_2 {
    c_2 e(int type);
}

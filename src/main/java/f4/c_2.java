package f4;

/** What d_2.e hands out for a type. */
public interface c_2 {
}

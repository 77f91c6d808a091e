/*
 * Immutable triple of ints; constructor arguments a, b, c become first, second, third.
 */
package model;

public final class IntTriple {

    public final int third;
    public final int first;
    public final int second;

    public IntTriple(int a, int b, int c) {
        third = c;
        first = a;
        second = b;
    }
}

package app.bridge;

public final class ProgressMapper {
    public float start;
    public float end;
    public int step = 0;

    public static final int[] ENABLED_ONLY = new int[]{ 1 };
    public static final int[] ENABLED_DISABLED = new int[]{ 1, 0 };

    // Returns 1 when progress is at start and 0 when it is at end.
    public static float invertedFraction(float progressParam, float endParam, float startParam) {
        // With start 0, end 10 and progress 4, the result is 1 - 0.4 = 0.6. Equal start and end
        // give NaN or infinity instead of throwing.
        return 1.0f - (progressParam - startParam) / (endParam - startParam);
    }
}

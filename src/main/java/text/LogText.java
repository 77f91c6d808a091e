package text;

/**
 * Builds log lines of labelled numbers.
 */
public final class LogText {

    private LogText() {
    }

    /**
     * "firstLabel" + first + "secondLabel" + second + "thirdLabel", left open so the caller can
     * append the third value.
     */
    public static StringBuilder build(int first, int second, String firstLabel, String secondLabel, String thirdLabel) {
        StringBuilder builder = new StringBuilder();
        builder.append(firstLabel).append(first).append(secondLabel).append(second).append(thirdLabel);
        return builder;
    }
}

package multipart;

/** Writes a quoted header parameter value as multipart form data wants it: quotes, CR and LF escaped. */
public final class QuotedStrings {
    private QuotedStrings() {
    }

    public static StringBuilder append(StringBuilder builder, String value) {
        builder.append('"');
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if (c == '\n') builder.append("%0A");
            else if (c == '\r') builder.append("%0D");
            else if (c == '"') builder.append("%22");
            else builder.append(c);
        }
        return builder.append('"');
    }
}

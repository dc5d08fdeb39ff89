package util;

/** Builds the data-binding error messages: the prefix followed by the tag that was received. */
public final class ErrorMessages {
    private ErrorMessages() {
    }

    public static String format(Object tag, String prefix) {
        return prefix + tag;
    }
}

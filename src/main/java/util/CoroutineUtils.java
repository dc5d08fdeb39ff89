package util;

/**
 * Names of the in-app display frequencies 1 to 5, as stored in mkto_inapp and in parcels.
 */
public final class CoroutineUtils {

    private CoroutineUtils() {
    }

    public static String toFrequencyName(int frequency) {
        switch (frequency) {
            case 1:
                return "ONCE";
            case 2:
                return "EVERY_TIME";
            case 3:
                return "ONCE_PER_SESSION";
            case 4:
                return "EVERY_TIME_UNTIL_ACTION";
            case 5:
                return "ONCE_PER_SESSION_UNTIL_ACTION";
            default:
                throw new IllegalArgumentException("frequency " + frequency);
        }
    }
}

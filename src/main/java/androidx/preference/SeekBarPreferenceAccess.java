package androidx.preference;

import android.widget.SeekBar;

/**
 * Reaches the package-private state of the real SeekBarPreference for the seek-bar listener in
 * app.option.listener.SeekBarChangeHandler (its non-display branch is the preference's own listener).
 */
public final class SeekBarPreferenceAccess {
    private SeekBarPreferenceAccess() {
    }

    public static boolean isUpdatesContinuously(SeekBarPreference preference) {
        return preference.mUpdatesContinuously;
    }

    public static boolean isTrackingTouch(SeekBarPreference preference) {
        return preference.mTrackingTouch;
    }

    public static void setTrackingTouch(SeekBarPreference preference, boolean trackingTouch) {
        preference.mTrackingTouch = trackingTouch;
    }

    public static int getMin(SeekBarPreference preference) {
        return preference.mMin;
    }

    public static int getSeekBarValue(SeekBarPreference preference) {
        return preference.mSeekBarValue;
    }

    public static void syncValueInternal(SeekBarPreference preference, SeekBar seekBar) {
        preference.syncValueInternal(seekBar);
    }
}

/*
 * Static wrappers around the notification channel, channel group and builder APIs, plus one UTC
 * time conversion and one StrictMode switch. The configure and prepare methods each forward to a
 * single lower-level helper. configureBadge turns on lights, configureAlerts turns on vibration,
 * configureLockscreen sets lockscreen visibility 0, and prepareChannelGroup does nothing.
 */
package app.callbacks;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.app.NotificationManager;
import android.content.Context;
import android.os.StrictMode;

import java.time.Instant;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;

public abstract class NotificationHelper {
    /**
     * NotificationManager.getNotificationChannel returns null when no channel with this id has
     * been created, so callers must check the result before using it.
     */
    public static NotificationChannel getAvailabilityChannel(NotificationManager mgr) {
        return mgr.getNotificationChannel("com.google.android.gms.availability");
    }

    public static void enableVibration(NotificationChannel ch) {
        ch.enableVibration(true);
    }

    public static void enableLights(NotificationChannel ch) {
        ch.enableLights(true);
    }

    public static Notification.Builder createBuilder(Context context, String channelId) {
        return new Notification.Builder(context, channelId);
    }

    public static NotificationChannel getDefaultChannel(NotificationManager mgr) {
        return mgr.getNotificationChannel("default");
    }

    /**
     * Settings applied through the enable and configure helpers only take effect if made before
     * the channel is passed to createNotificationChannel.
     */
    public static NotificationChannel createAvailabilityChannel(String name) {
        return new NotificationChannel("com.google.android.gms.availability", name, NotificationManager.IMPORTANCE_HIGH);
    }

    public static NotificationChannel createChannel(String id, int importance, String name) {
        return new NotificationChannel(id, name, importance);
    }

    public static NotificationChannelGroup createChannelGroup(String id, String name) {
        return new NotificationChannelGroup(id, name);
    }

    /**
     * Keeps the same instant and only attaches a zero offset, so the resulting local fields show
     * UTC wall-clock time.
     */
    public static OffsetDateTime toUtcOffsetDateTime(Instant instant) {
        return instant.atOffset(ZoneOffset.UTC);
    }

    public static void noOp() {
    }

    public static void setLockscreenVisible(NotificationChannel ch) {
        ch.setLockscreenVisibility(0);
    }

    public static void prepareChannelGroup() {
        noOp();
    }

    public static void configureBadge(NotificationChannel ch) {
        enableLights(ch);
    }

    public static void configureAlerts(NotificationChannel ch) {
        enableVibration(ch);
    }

    public static void configureLockscreen(NotificationChannel ch) {
        setLockscreenVisible(ch);
    }

    public static void enableUnbufferedIoDetection(StrictMode.ThreadPolicy.Builder builder) {
        builder.detectUnbufferedIo();
    }
}

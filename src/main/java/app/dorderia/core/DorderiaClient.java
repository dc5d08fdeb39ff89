package app.dorderia.core;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import com.dorderia.DorderiaActivity;
import com.dorderia.DorderiaConfig;
import com.dorderia.DorderiaLead;
import com.dorderia.inapp.models.InAppMessage;
import com.google.firebase.messaging.RemoteMessage;

import actions.ActionHandler;
import app.mobile.MobileUtils;
import cache.AssetCache;
import device.DeviceIdentity;
import listeners.DorderiaRunnable;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The in-app messaging and push-tracking SDK: sessions and events (queued in vessel_events and
 * sent to the server), in-app messages (fetched at session start, kept in mkto_inapp, shown by
 * trigger, time window and frequency) and the SDK's own push notifications.
 */
public final class DorderiaClient implements Application.ActivityLifecycleCallbacks {

    /**
     * Base URL of the SDK's server; every SDK request is built on it.
     */
    public static final String BASE_URL = "https://inapp.example/";

    /**
     * Trigger of the messages shown when a session starts; any other trigger is a custom event
     * name (reportEvent).
     */
    public static final String TRIGGER_APP_OPEN = "app_open";

    public static DorderiaApiClient apiClient;
    private static DorderiaClient instance;

    public final Context context;
    public int activityCount;
    /** True while an in-app message or the SDK activity is on screen. */
    public boolean activityShown;
    public final ConcurrentHashMap<String, Long> sessionTimes = new ConcurrentHashMap<>();
    public DorderiaConfig.Notification notificationConfig = new DorderiaConfig.Notification();

    private final List<InAppMessage> inAppList = new ArrayList<>();
    private WeakReference<Activity> currentActivity = new WeakReference<>(null);
    private boolean appOpenPending;
    private InAppMessage shownMessage;

    private DorderiaClient(Context context) {
        this.context = context;
        apiClient = new DorderiaApiClient(context);
        AssetCache.DIRECTORY_FORMAT = new File(context.getCacheDir(), "mkto_inapp").getPath();
        if (context instanceof Application) {
            ((Application) context).registerActivityLifecycleCallbacks(this);
        }
    }

    /**
     * The one client; the first call needs a context, later calls may pass null.
     */
    public static synchronized DorderiaClient getInstance(Context context) {
        if (instance == null && context != null) {
            instance = new DorderiaClient(context.getApplicationContext());
        }
        return instance;
    }

    public static boolean isSDKInitalized() {
        return instance != null;
    }

    public boolean isSessionEnabled() {
        return isSDKInitalized();
    }

    // ---- sessions (DorderiaRunnable runs these on the SDK thread) ----

    @Override
    public void onActivityStarted(Activity activity) {
        this.currentActivity = new WeakReference<>(activity);
        SharedHandlerHolder.post(new DorderiaRunnable(this, activity, 0));
    }

    @Override
    public void onActivityResumed(Activity activity) {
        this.currentActivity = new WeakReference<>(activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        SharedHandlerHolder.post(new DorderiaRunnable(this, activity, 1));
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    /**
     * Starts a session when asked and none is running: records its start, enables the
     * once-per-session messages again, fetches the messages and marks the app-open trigger.
     */
    public void updateSession(boolean start) {
        if (!start || this.sessionTimes.containsKey("mkt_app_session")) {
            return;
        }
        this.sessionTimes.put("mkt_app_session", System.nanoTime());
        Log.i("MKTO", "Starting app session");
        try {
            JSONObject event = createEvent("session");
            event.put("session", new JSONObject().put("subtype", "start"));
            queueEvent(event.toString());
        } catch (Exception e) {
            Log.e("MKTO", "Failed to create session JSON Object");
        }
        InAppDatabase.getInstance(this.context).enableSessionMessages();
        fetchInAppMessages();
        this.appOpenPending = true;
    }

    /**
     * Records the end of a session (start and end from System.nanoTime) and sends the events.
     */
    public static void saveSessionTime(DorderiaClient client, long startTime, long endTime) {
        try {
            JSONObject event = client.createEvent("session");
            event.put("session", new JSONObject().put("subtype", "end")
                    .put("duration", (endTime - startTime) / 1000000000L));
            client.queueEvent(event.toString());
        } catch (Exception e) {
            Log.e("MKTO", "Failed to create session JSON Object");
        }
        client.flushEvents(true);
    }

    /**
     * After each activity change: shows the app-open message once a session has started and an
     * activity is in front.
     */
    public void showPendingInApp() {
        if (this.appOpenPending && this.activityCount > 0 && this.currentActivity.get() != null) {
            this.appOpenPending = false;
            showInApp(TRIGGER_APP_OPEN);
        }
    }

    // ---- events ----

    public JSONObject createEvent(String type) throws Exception {
        JSONObject event = new JSONObject();
        event.put("type", type);
        event.put("ts", System.currentTimeMillis());
        event.put("uuid", DeviceIdentity.getUuid(this.context));
        return event;
    }

    public void queueEvent(String event) {
        InAppDatabase.getInstance(this.context).queueEvent(event);
    }

    /**
     * Sends the queued events; without force only once ten or more are waiting.
     */
    public void flushEvents(boolean force) {
        InAppDatabase db = InAppDatabase.getInstance(this.context);
        List<Object[]> events = db.loadEvents();
        if (events.isEmpty() || (!force && events.size() < 10)) {
            return;
        }
        try {
            JSONArray array = new JSONArray();
            for (Object[] event : events) {
                array.put(new JSONObject((String) event[1]));
            }
            if (apiClient.sendEvents(array)) {
                db.removeEvents((Long) events.get(events.size() - 1)[0]);
            }
        } catch (Exception e) {
            Log.e("MKTO", "Failed to send events");
        }
    }

    /**
     * Queues a custom event and shows the in-app message it triggers, if any.
     */
    public void reportEvent(String name, String type, JSONObject metaData) {
        try {
            JSONObject event = createEvent(type);
            JSONObject custom = new JSONObject();
            custom.put("name", name);
            if (metaData != null) {
                custom.put("meta", metaData);
            }
            event.put(type, custom);
            queueEvent(event.toString());
        } catch (Exception e) {
            Log.e("MKTO", "Failed to create event JSON Object");
        }
        showInApp(name);
    }

    /**
     * Records a tap on the in-app message with this campaign id and sends it.
     */
    public void trackTap(String campaignId) {
        InAppMessage message = this.shownMessage;
        // After a tap, the until-action frequencies never show this campaign again.
        if (message != null && campaignId != null && campaignId.equals(message.campaignId)
                && (message.frequency == 4 || message.frequency == 5)) {
            MobileUtils.putBooleanPref(this.context, "mkto.inapp_done_" + campaignId, true);
        }
        try {
            JSONObject event = createEvent("inapp");
            event.put("inapp", new JSONObject().put("subtype", "tapped").put("cid", campaignId));
            queueEvent(event.toString());
        } catch (Exception e) {
            Log.e("MKTO", "Failed to create tap JSON Object");
        }
        SharedHandlerHolder.post(new SessionEndTask(this, 1));
    }

    // ---- in-app messages ----

    /**
     * Reads the messages from the server, stores the active ones with their images and reloads the
     * list. Campaigns done for good (shown once, or tapped with an until-action frequency) are
     * not stored again.
     */
    public void fetchInAppMessages() {
        try {
            String response = apiClient.fetchInApp();
            if (response == null) {
                return;
            }
            JSONArray messages = new JSONObject(response).optJSONArray("inapp");
            for (int i = 0; messages != null && i < messages.length(); i++) {
                JSONObject json = messages.getJSONObject(i);
                if (MobileUtils.getBooleanPref(this.context, "mkto.inapp_done_" + json.optString("cid"))) {
                    continue;
                }
                try {
                    InAppMessage message = new InAppMessage(json, this.context);
                    message.saveToDatabase();
                    try {
                        message.cacheAssets();
                    } catch (Exception | com.dorderia.errors.MktoException e) {
                        Log.e("MKTO", "Failed to cache in-app assets");
                    }
                } catch (Exception e) {
                    Log.e("MKTO", "Invalid in-app message");
                }
            }
        } catch (Exception e) {
            Log.e("MKTO", "Failed to fetch in-app messages");
        }
        loadInAppList();
    }

    public static void updateInAppList(Context context) {
        DorderiaClient client = getInstance(context);
        if (client != null) {
            client.loadInAppList();
        }
    }

    public synchronized void loadInAppList() {
        this.inAppList.clear();
        for (String json : InAppDatabase.getInstance(this.context).loadEnabledMessages()) {
            try {
                this.inAppList.add(new InAppMessage(new JSONObject(json), this.context));
            } catch (Exception e) {
                Log.e("MKTO", "Invalid stored in-app message");
            }
        }
    }

    /**
     * The first enabled message of this trigger whose time window holds now, or null.
     */
    public synchronized InAppMessage pickInApp(String trigger) {
        long now = System.currentTimeMillis();
        for (InAppMessage message : this.inAppList) {
            if (trigger.equals(message.triggerEvent)
                    && Long.parseLong(message.startTime) <= now && now <= Long.parseLong(message.endTime)) {
                return message;
            }
        }
        return null;
    }

    /**
     * Shows the message picked for this trigger over the activity in front, on the main thread.
     */
    public void showInApp(String trigger) {
        final InAppMessage message = pickInApp(trigger);
        if (message == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Activity activity = currentActivity.get();
                if (activityShown || !(activity instanceof FragmentActivity) || activity.isFinishing()) {
                    // With no activity to show it on (a closing splash, the SDK's own activity),
                    // the app-open message waits for the next activity in front.
                    appOpenPending |= !activityShown && TRIGGER_APP_OPEN.equals(trigger);
                    return;
                }
                activityShown = true;
                shownMessage = message;
                ActionHandler.newInstance(message).show(((FragmentActivity) activity).getSupportFragmentManager(), "mkto_inapp");
                if (message.frequency == 1) {
                    MobileUtils.putBooleanPref(context, "mkto.inapp_done_" + message.campaignId, true);
                }
                SharedHandlerHolder.post(new Runnable() {
                    @Override
                    public void run() {
                        message.updateEnabledState();
                        try {
                            JSONObject event = createEvent("inapp");
                            event.put("inapp", new JSONObject().put("subtype", "shown").put("cid", message.campaignId));
                            queueEvent(event.toString());
                        } catch (Exception e) {
                            Log.e("MKTO", "Failed to create in-app JSON Object");
                        }
                    }
                });
            }
        });
    }

    // ---- push ----

    public void setNotificationConfig(DorderiaConfig.Notification config) {
        this.notificationConfig = config;
    }

    /**
     * Stores the FCM token and registers it with the server (on the SDK thread).
     */
    public void setPushNotificationToken(final String token) {
        MobileUtils.putStringPref(this.context, "mkto.push_token", token);
        final String projectId = MobileUtils.getStringPref(this.context, "mkto.project_id");
        SharedHandlerHolder.post(new Runnable() {
            @Override
            public void run() {
                try {
                    apiClient.registerPushToken(token, projectId);
                } catch (Exception e) {
                    Log.e("MKTO", "Failed to register push token");
                }
            }
        });
    }

    /**
     * Sends the lead's fields (for example the push settings) to the server, on the SDK thread.
     */
    public void associateLead(final DorderiaLead lead) {
        SharedHandlerHolder.post(new Runnable() {
            @Override
            public void run() {
                try {
                    apiClient.associateLead(lead);
                } catch (Exception e) {
                    Log.e("MKTO", "Failed to send lead");
                }
            }
        });
    }

    /**
     * Posts the SDK's push: data "vs" holds {"cid","title","message","primary"}; a tap opens
     * DorderiaActivity with mkto.campaignId and mkto.primary.
     */
    public void showPushNotification(RemoteMessage remoteMessage) {
        try {
            JSONObject vs = new JSONObject(remoteMessage.getData().get("vs"));
            long campaignId = vs.optLong("cid");
            NotificationManager manager = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
            Notification.Builder builder;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                createDefaultChannel(this.context);
                builder = new Notification.Builder(this.context, "default");
            } else {
                builder = new Notification.Builder(this.context);
            }
            int smallIcon = this.notificationConfig.getNotificationSmallIcon();
            builder.setSmallIcon(smallIcon > -1 ? smallIcon : this.context.getApplicationInfo().icon);
            if (this.notificationConfig.getNotificationLargeIcon() != null) {
                builder.setLargeIcon(this.notificationConfig.getNotificationLargeIcon());
            }
            builder.setContentTitle(vs.optString("title"));
            builder.setContentText(vs.optString("message"));
            builder.setStyle(new Notification.BigTextStyle().bigText(vs.optString("message")));
            builder.setAutoCancel(true);
            Intent intent = new Intent(this.context, DorderiaActivity.class);
            intent.putExtra("mkto.campaignId", campaignId);
            if (!vs.isNull("primary")) {
                intent.putExtra("mkto.primary", vs.optString("primary"));
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            builder.setContentIntent(PendingIntent.getActivity(this.context, (int) campaignId, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
            manager.notify((int) campaignId, builder.build());
        } catch (Exception e) {
            Log.e("MKTO", "Failed to show push notification");
        }
    }

    /**
     * The channel "default" of the SDK's pushes (the info switch of the settings screens reads it).
     */
    public static void createDefaultChannel(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager.getNotificationChannel("default") == null) {
                manager.createNotificationChannel(new NotificationChannel("default",
                        context.getApplicationInfo().loadLabel(context.getPackageManager()),
                        NotificationManager.IMPORTANCE_HIGH));
            }
        }
    }
}

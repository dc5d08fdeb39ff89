package jp.velsalor.kachimainewsweb;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Plays the app's host under Robolectric for the start command and the tests: launches the manifest's
 * launcher activity, runs the main looper while the app's coroutines work, and starts each activity the
 * app asks for, the way the system would.
 */
public final class Host {
    public final List<ActivityController<? extends Activity>> controllers = new ArrayList<>();

    private static Application providersOf;

    /** Starts the app from its launcher entry and follows it until it settles; returns the activity it lands on. */
    public Activity launch() {
        Context context = RuntimeEnvironment.getApplication();
        createProviders((Application) context);
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
        List<ResolveInfo> found = context.getPackageManager().queryIntentActivities(main, 0);
        ResolveInfo launcher = found.get(0);
        main.setComponent(new ComponentName(launcher.activityInfo.packageName, launcher.activityInfo.name));
        return start(main);
    }

    /**
     * The system's part that Robolectric leaves out: the content providers the manifest declares (Firebase's
     * start-up among them) are created with the app's process, highest initOrder first, before its first activity.
     */
    @SuppressWarnings("unchecked")
    static void createProviders(Application app) {
        if (providersOf == app) return;
        providersOf = app;
        try {
            ProviderInfo[] providers = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers;
            Arrays.sort(providers, (a, b) -> b.initOrder - a.initOrder);
            for (ProviderInfo info : providers) {
                Robolectric.buildContentProvider((Class<ContentProvider>) Class.forName(info.name)).create(info);
            }
        } catch (ReflectiveOperationException | PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Starts the activity an intent names and follows what it starts in turn, until nothing more is started. */
    @SuppressWarnings("unchecked")
    public Activity start(Intent intent) {
        Activity current = null;
        while (intent != null) {
            try {
                Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
                ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
                controllers.add(controller);
                current = controller.get();
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
            settle(current);
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER)) {
                // The launcher screen hands over once the app's start-up load has answered.
                Activity launcher = current;
                waitFor(() -> shadowOf(launcher).peekNextStartedActivity() != null
                        || shadowOf(launcher.getApplication()).peekNextStartedActivity() != null || launcher.isFinishing(), 30000);
            }
            intent = nextStarted(current);
        }
        return current;
    }

    /** The next activity intent a screen started, resolved to its component, or null. */
    public static Intent nextStarted(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        if (next == null) next = shadowOf(activity.getApplication()).getNextStartedActivity();
        if (next != null && next.getComponent() == null) {
            ResolveInfo info = activity.getPackageManager().resolveActivity(next, 0);
            if (info == null || !info.activityInfo.packageName.equals(activity.getPackageName())) return null;
            next.setComponent(new ComponentName(info.activityInfo.packageName, info.activityInfo.name));
        }
        return next;
    }

    /** Runs the main looper for a while (1.5 s) so the app's background work and its callbacks run. */
    public static void settle(Activity activity) {
        waitFor(() -> false, 1500);
    }

    /** Runs the main looper until the condition holds or the time (ms) is up; returns whether it held. */
    public static boolean waitFor(BooleanSupplier condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return true;
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        } while (System.currentTimeMillis() < end);
        shadowOf(Looper.getMainLooper()).idle();
        return condition.getAsBoolean();
    }

    /** The texts of the shown TextViews under a view, in layout order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) out.add(text.toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), out);
        }
    }
}

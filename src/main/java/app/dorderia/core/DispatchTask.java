/*
 * Runs one of eight jobs on whatever thread executes it, chosen by taskType. The jobs are:
 * reporting a custom event and flushing, running a Callable and posting its result to a Handler,
 * stepping an app bar fling frame by frame, starting a view animation, loading cached in-app
 * message images into a background, an image view or a button, and toggling WorkManager's
 * constraint proxy components from a broadcast. Each constructor fills the three untyped argument
 * fields, and run() casts them back to the types its case expects. So the field order a
 * constructor uses must match the case it feeds.
 */
package app.dorderia.core;

import android.animation.ValueAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.OverScroller;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.util.Consumer;
import androidx.work.Logger;
import androidx.work.impl.utils.PackageManagerHelper;

import app.inapp.view.InAppMessageView;
import app.mobile.MobileUtils;

import androidx.core.view.ViewPropertyAnimatorCompat;
import androidx.core.view.ViewPropertyAnimatorListener;

import com.google.android.material.appbar.AppBarLayout;
import com.dorderia.errors.MktoException;
import com.dorderia.inapp.models.InAppBackground;
import com.dorderia.inapp.models.InAppButton;
import com.dorderia.inapp.models.InAppImage;

import java.io.File;

import java.util.concurrent.Callable;

import org.json.JSONObject;

import drawable.RoundedImageDrawable;

import cache.AssetCache;

// taskType selects the job run() performs; the Object fields hold its arguments.
public final class DispatchTask implements Runnable {

    /**
     * Values 0 to 6 pick a matching case in run(); any other value, such as the 7 set by the
     * broadcast constructor, falls into the default branch.
     */
    public final int taskType;
    public Object firstArg;
    public Object secondArg;
    public Object thirdArg;

    /**
     * Rotates its parameters: the first lands in thirdArg, the second in firstArg and the third in
     * secondArg. For case 0, a call with (client, name, json, 0) yields thirdArg = client,
     * firstArg = name and secondArg = json, the slots run() reads them from.
     */
    public DispatchTask(Object firstArg, Object secondArg, Object thirdArg,
                        int taskType) {
        this.taskType = taskType;
        this.thirdArg = firstArg;
        this.firstArg = secondArg;
        this.secondArg = thirdArg;
    }
    /**
     * Fills the fields for case 3: the view in firstArg, the listener in secondArg and the
     * animator in thirdArg, matching the order run() reads them back in.
     */
    public DispatchTask(View view, ViewPropertyAnimatorCompat viewState, ViewPropertyAnimatorListener animationConfig,
                        ValueAnimator viewAlphaAnimator) {
        this.taskType = 3;
        this.firstArg = view;
        this.secondArg = animationConfig;
        this.thirdArg = viewAlphaAnimator;
    }

    /**
     * Sets taskType 7, which has no case label, so run() handles it in the default branch and
     * calls finish() on the pending result in every outcome.
     */
    public DispatchTask(Intent intent, Context context, BroadcastReceiver.PendingResult result) {
        this.taskType = 7;
        this.thirdArg = result;
        this.firstArg = intent;
        this.secondArg = context;
    }

    /**
     * Leaves all three argument fields null; case 1 casts and uses each of them, so callers must
     * assign firstArg, secondArg and thirdArg before run() executes.
     */
    public DispatchTask() {
        this.taskType = 1;
    }

    @Override public final void run() {
        switch (this.taskType) {
            case 0:
                // thirdArg holds the client because the four-argument constructor rotates its
                // parameters; the event is reported with the custom type and then a flush is
                // requested with false.
                DorderiaClient mClient = (DorderiaClient) this.thirdArg;
                mClient.reportEvent((String) this.firstArg, "custom",
                        (JSONObject) this.secondArg);
                mClient.flushEvents(false);
                return;
            case 1:
                // Stays null when call() throws, because the exception is swallowed; the consumer
                // then receives null and cannot tell a failure from a genuine null result.
                Object result = null;
                try {
                    result = ((Callable) this.firstArg).call();
                } catch (Exception ignored) { }
                final Consumer resultHandler = (Consumer) this.secondArg;
                // result is reassigned inside the try, so it is not effectively final; this final
                // copy is what the lambda can capture.
                final Object reply = result;
                ((Handler) this.thirdArg).post(() -> resultHandler.accept(reply));
                return;
            case 2:
                CoordinatorLayout parent = (CoordinatorLayout) this.firstArg;
                // The fling runnable of the AppBarLayout behavior; HeaderBehavior and its scroller
                // are package-private in the library, so they are reached by name.
                Object behavior = this.thirdArg;
                View layout = (View) this.secondArg;
                // With no layout the fling simply ends, without onFlingFinished being called.
                if (layout != null) {
                    OverScroller scroller = (OverScroller) listeners.ViewClickListener.hidden(behavior, "scroller");
                    // A missing scroller likewise ends the fling with no further frames.
                    if (scroller != null) {
                        try {
                            Class<?> headerBehavior = Class.forName("com.google.android.material.appbar.HeaderBehavior");
                            // computeScrollOffset advances the scroller to the current time and
                            // returns true while the fling is still moving.
                            if (scroller.computeScrollOffset()) {
                                int currY = scroller.getCurrY();
                                java.lang.reflect.Method setOffset = headerBehavior.getDeclaredMethod("setHeaderTopBottomOffset", CoordinatorLayout.class, View.class, int.class);
                                setOffset.setAccessible(true);
                                setOffset.invoke(behavior, parent, layout, currY);
                                // Reposting this same task on the next animation frame repeats the
                                // step until the scroller reports it has finished.
                                layout.postOnAnimation(this);
                            } else {
                                // Snaps to a child and updates the lifted state.
                                java.lang.reflect.Method finished = headerBehavior.getDeclaredMethod("onFlingFinished", CoordinatorLayout.class, View.class);
                                finished.setAccessible(true);
                                finished.invoke(behavior, parent, layout);
                            }
                        } catch (ReflectiveOperationException e) {
                            // Reflection failures are rethrown unchecked, so a missing or
                            // inaccessible member surfaces as a crash rather than a stalled fling.
                            throw new IllegalStateException(e);
                        }
                    }
                }
                return;
            case 3:
                ((ViewPropertyAnimatorListener) this.secondArg).onAnimationStart((View) this.firstArg);
                ((ValueAnimator) this.thirdArg).start();
                return;
            case 4:
                InAppMessageView bodyView = (InAppMessageView) this.thirdArg;
                InAppBackground bodyBackground = (InAppBackground) this.firstArg;
                try {
                    // Looks up the cached file from bodyBackground.a and the message's campaign
                    // id, in the cache for the activity's package.
                    File f = AssetCache.getInstance(bodyView.activity.getPackageName())
                            .getFile(
                                    bodyBackground.a,
                                    bodyView.message.campaignId);
                    // If the file is absent or cannot be decoded, the target view keeps its
                    // current background.
                    if (f != null && f.exists()) {
                        Bitmap bitmap = BitmapFactory.decodeFile(f.getAbsolutePath());
                        if (bitmap != null) {
                            RoundedImageDrawable roundedImageDrawable = new RoundedImageDrawable(bitmap);
                            ImageView.ScaleType scaleType = ImageView.ScaleType.CENTER_CROP;
                            if (scaleType == null) scaleType = ImageView.ScaleType.FIT_CENTER;
                            // The shader is rebuilt only when the scale type actually changes.
                            if (roundedImageDrawable.scaleType != scaleType) {
                                roundedImageDrawable.scaleType = scaleType;
                                roundedImageDrawable.refreshShader();
                            }
                            // Color.parseColor throws IllegalArgumentException on a malformed
                            // string; that lands in the catch below, and the background is not
                            // set.
                            ColorStateList tint = ColorStateList.valueOf(Color.parseColor(bodyBackground.d));
                            if (tint == null) {
                                tint = ColorStateList.valueOf(0);
                            }
                            roundedImageDrawable.borderColor = tint;
                            // A single-colour list gives that colour for every state, so the
                            // fallback -16777216 (0xFF000000, opaque black) is not reached here.
                            roundedImageDrawable.borderPaint.setColor(tint.getColorForState(roundedImageDrawable.getState(), -16777216));

                            // Both the border width and the corner radius pass through
                            // MobileUtils.dpToPx; the width goes to both the field and the paint's
                            // stroke so the two stay equal.
                            float border_size = MobileUtils.dpToPx(bodyBackground.f);
                            roundedImageDrawable.borderWidth = border_size;
                            roundedImageDrawable.borderPaint.setStrokeWidth(border_size);
                            roundedImageDrawable.setCornerRadius(MobileUtils.dpToPx(bodyBackground.e));

                            ((View) this.secondArg).setBackground(roundedImageDrawable);
                        }
                    }
                } catch (Exception e) {
                    // Failures are logged under the MKTO tag and never propagate, so run() returns
                    // normally.
                    Log.e("MKTO", e.getLocalizedMessage());
                } catch (MktoException e) {
                    Log.e("MKTO", e.getMessage());
                }
                return;
            case 5:
                ImageView keyImage = (ImageView) this.secondArg;
                InAppMessageView imageView = (InAppMessageView) this.thirdArg;
                InAppImage image = (InAppImage) this.firstArg;
                try {
                    File f = AssetCache.getInstance(imageView.activity.getPackageName())
                            .getFile(
                                    image.a,
                                    imageView.message.campaignId);
                    if (f != null && f.exists()) {
                        Bitmap bitmap = BitmapFactory.decodeFile(f.getAbsolutePath());
                        if (bitmap != null) {
                            RoundedImageDrawable roundedImageDrawable = new RoundedImageDrawable(bitmap);
                            ImageView.ScaleType scaleType = ImageView.ScaleType.CENTER_CROP;
                            if (scaleType == null) scaleType = ImageView.ScaleType.FIT_CENTER;
                            if (roundedImageDrawable.scaleType != scaleType) {
                                roundedImageDrawable.scaleType = scaleType;
                                roundedImageDrawable.refreshShader();
                            }
                            ColorStateList tint = ColorStateList.valueOf(Color.parseColor(image.e));
                            if (tint == null) {
                                tint = ColorStateList.valueOf(0);
                            }
                            roundedImageDrawable.borderColor = tint;
                            roundedImageDrawable.borderPaint.setColor(tint.getColorForState(roundedImageDrawable.getState(), -16777216));

                            // The border width and corner radius are passed as given, with no
                            // MobileUtils.dpToPx call.
                            float border_size = image.f;
                            roundedImageDrawable.borderWidth = border_size;
                            roundedImageDrawable.borderPaint.setStrokeWidth(border_size);
                            roundedImageDrawable.setCornerRadius(image.d);

                            keyImage.setImageDrawable(roundedImageDrawable);

                        } else {
                            // A file that exists but will not decode clears the image; a missing
                            // file leaves the current drawable unchanged.
                            keyImage.setImageDrawable(null);
                        }
                    }
                } catch (Exception e) {
                    Log.e("MKTO", e.getMessage());
                } catch (MktoException e) {
                    Log.e("MKTO", e.getMessage());
                }
                return;
            case 6:
                InAppMessageView buttonView = (InAppMessageView) this.thirdArg;
                try {
                    File f = AssetCache.getInstance(buttonView.activity.getPackageName()).getFile(
                            ((InAppButton) this.firstArg).d,
                            buttonView.message.campaignId);
                    if (f != null && f.exists()) {
                        Bitmap bitmap =
                                BitmapFactory.decodeFile(f.getAbsolutePath());
                        if (bitmap != null) {
                            // The button gets the bitmap with none of the scale type, border or
                            // corner settings applied in cases 4 and 5.
                            RoundedImageDrawable roundedImageDrawable = new RoundedImageDrawable(bitmap);
                            ((Button) this.secondArg).setBackground(roundedImageDrawable);
                        }
                    }
                } catch (Exception e) {
                    Log.e("MKTO", e.getMessage());
                } catch (MktoException e) {
                    Log.e("MKTO", e.getMessage());
                }
                return;
            default:
                BroadcastReceiver.PendingResult pendingResult = (BroadcastReceiver.PendingResult) this.thirdArg;
                Context context = (Context) this.secondArg;
                Intent intent = (Intent) this.firstArg;
                try {
                    // Each flag defaults to false when its extra is absent, so an intent without
                    // these extras disables all four proxies.
                    boolean isBatteryNotLowProxyEnabled = intent.getBooleanExtra(
                            "KEY_BATTERY_NOT_LOW_PROXY_ENABLED", false);
                    boolean isBatteryChargingProxyEnabled = intent.getBooleanExtra(
                            "KEY_BATTERY_CHARGING_PROXY_ENABLED", false);
                    boolean isStorageNotLowProxyEnabled = intent.getBooleanExtra(
                            "KEY_STORAGE_NOT_LOW_PROXY_ENABLED", false);
                    boolean isNetworkStateProxyEnabled = intent.getBooleanExtra(
                            "KEY_NETWORK_STATE_PROXY_ENABLED", false);
                    String message = "Updating proxies: (BatteryNotLowProxy ("
                            + isBatteryNotLowProxyEnabled + "), BatteryChargingProxy ("
                            + isBatteryChargingProxyEnabled + "), StorageNotLowProxy ("
                            + isStorageNotLowProxyEnabled + "), NetworkStateProxy ("
                            + isNetworkStateProxyEnabled + "), ";
                    Logger.get().debug(
                            Logger.tagWithPrefix("ConstrntProxyUpdtRecvr"), message);
                    // The proxies' outer class is package-private, so they are named by binary name.
                    String proxies = "androidx.work.impl.background.systemalarm.ConstraintProxy$";
                    // All four updates share one try, so the first class lookup that fails skips
                    // the remaining proxies, leaving them in their previous state.
                    PackageManagerHelper.setComponentEnabled(
                            context,
                            Class.forName(proxies + "BatteryNotLowProxy"),
                            isBatteryNotLowProxyEnabled);
                    PackageManagerHelper.setComponentEnabled(
                            context, Class.forName(proxies + "BatteryChargingProxy"),
                            isBatteryChargingProxyEnabled);
                    PackageManagerHelper.setComponentEnabled(
                            context, Class.forName(proxies + "StorageNotLowProxy"),
                            isStorageNotLowProxyEnabled);
                    PackageManagerHelper.setComponentEnabled(
                            context, Class.forName(proxies + "NetworkStateProxy"),
                            isNetworkStateProxyEnabled);
                } catch (ClassNotFoundException e) {
                    Logger.get().error(Logger.tagWithPrefix("ConstrntProxyUpdtRecvr"), "Proxy class missing", e);
                } finally {
                    // The broadcast's pending result is finished in every outcome, releasing the
                    // receiver even when a lookup fails.
                    pendingResult.finish();
                }
        }
    }
}

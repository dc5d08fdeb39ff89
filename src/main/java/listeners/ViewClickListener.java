/*
 * Dispatches a view click to a behavior chosen by a mode fixed at construction, with the target's
 * type set by that mode: device-name validation and registration, calendar selector toggle,
 * navigation item selection, alert button dispatch, action mode finish, toolbar collapse,
 * preference click, and cancel on an outside touch. Library fields and methods that are not public
 * are reached by reflection through hidden, setHidden and invokeHidden, which wrap reflective
 * failures in IllegalStateException.
 */
package listeners;

import android.app.Dialog;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.view.ActionMode;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuItemImpl;
import androidx.appcompat.widget.Toolbar;
import androidx.preference.Preference;

import com.google.android.material.datepicker.MaterialCalendar;
import com.google.android.material.internal.NavigationMenuItemView;
import com.google.android.material.navigation.NavigationView;
import com.dorderia.DorderiaActivity;

import jp.velsalor.kachimainewsweb.R;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public final class ViewClickListener implements View.OnClickListener {
    public final int mode;
    public final Object target;

    public ViewClickListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    public final void onClick(View v0) {
        Message message;
        MenuItemImpl menuItem1 = null;
        switch (mode) {

            case 0: // DialogShowListener
                DorderiaActivity dorderiaActivity1 = ((DialogShowListener)this.target).dorderiaActivity;
                // Only an empty string is rejected; a name of spaces passes and is sent, with the
                // listener's label, to a new registration task.
                if(!TextUtils.isEmpty(((DialogShowListener)this.target).dorderiaActivity.deviceNameInput.getText().toString()))
                    dorderiaActivity1.new RegisterDeviceTask(dorderiaActivity1).execute(((DialogShowListener) this.target).dorderiaActivity.deviceNameInput.getText().toString(), ((DialogShowListener) this.target).label);
                else {
                    ((DialogShowListener) this.target).dorderiaActivity.deviceNameInput.setError("Please enter valid device name");
                }
                break;

            case 1: // MaterialCalendar
                MaterialCalendar materialCalendar = (MaterialCalendar)this.target;
                // The method is looked up on MaterialCalendar itself, so the target must be that
                // class or a subclass.
                invokeHidden(materialCalendar, MaterialCalendar.class, "toggleVisibleSelector");
                break;

            case 2: // navigation menu item
                // The clicked view must be a NavigationMenuItemView for this cast.
                MenuItemImpl itemData = (( NavigationMenuItemView)v0).getItemData();
                NavigationView navView = (NavigationView)this.target;

                boolean z = ((MenuBuilder) navView.getMenu()).performItemAction(itemData, 0);
                // A checkable item is marked checked only when its action was handled.
                if((itemData != null) && itemData.isCheckable() && z)
                    navView.setCheckedItem(itemData);
                break;

            case 3: // alert dialog buttons
                // androidx.appcompat.app.AlertController is package-private: its fields are read by
                // name.
                Object alertController1 = this.target;
                // Each button is matched by identity with the clicked view, and a copy of its
                // stored message is sent, so the stored one is left intact for later clicks.
                if((v0 == hidden(alertController1, "mButtonPositive")) && (hidden(alertController1, "mButtonPositiveMessage") != null)) {
                    message = Message.obtain((Message) hidden(alertController1, "mButtonPositiveMessage"));
                }
                else
                if((v0 == hidden(alertController1, "mButtonNegative")) && (hidden(alertController1, "mButtonNegativeMessage") != null)) {
                    message = Message.obtain((Message) hidden(alertController1, "mButtonNegativeMessage"));
                }
                else
                if((v0 == hidden(alertController1, "mButtonNeutral")) && (hidden(alertController1, "mButtonNeutralMessage") != null)) {
                    message = Message.obtain((Message) hidden(alertController1, "mButtonNeutralMessage"));
                }
                else {
                    // A click on any other view, or on a button with no message, sends nothing
                    // here but still reaches the final message below.
                    message = null;
                }
                if(message != null) {
                    message.sendToTarget();
                }
                ((Handler) hidden(alertController1, "mHandler")).obtainMessage(1, hidden(alertController1, "mDialog")).sendToTarget();
                break;

            case 4:
                ((ActionMode)this.target).finish();
                break;

            case 5: // collapse the toolbar's expanded action view
                ((Toolbar)target).collapseActionView();
                break;

            case 6: // Preference View
                Preference pref  = (Preference) this.target;
                pref.performClick();
                break;

            default: // cancel the dialog on a touch outside
                // BottomSheetDialog's flags are package-private: they are read and set by name.
                Dialog cancelableDialog = (Dialog)this.target;
                // Nothing happens unless the dialog is cancelable and showing; the unboxing
                // requires these fields to hold booleans.
                if (!(Boolean) hidden(cancelableDialog, "cancelable") || !cancelableDialog.isShowing()) return;
                // The theme lookup runs once: setting canceledOnTouchOutsideSet marks the value as
                // resolved, so later clicks skip it.
                if (!(Boolean) hidden(cancelableDialog, "canceledOnTouchOutsideSet")) {
                    TypedArray a1 = cancelableDialog.getContext().obtainStyledAttributes(new int[]{android.R.attr.windowCloseOnTouchOutside});
                    // If the theme does not set windowCloseOnTouchOutside, the default true makes
                    // an outside touch cancel the dialog.
                    setHidden(cancelableDialog, "canceledOnTouchOutside", a1.getBoolean(0, true));
                    a1.recycle();
                    setHidden(cancelableDialog, "canceledOnTouchOutsideSet", true);
                }
                if ((Boolean) hidden(cancelableDialog, "canceledOnTouchOutside")) {
                    cancelableDialog.cancel();
                }
        }
    }

    /** A non-public field of a library object (this class or a superclass), by name. */
    public static Object hidden(Object owner, String name) {
        try {
            // A missing field surfaces as IllegalStateException wrapping the NoSuchFieldException.
            return field(owner.getClass(), name).get(owner);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void setHidden(Object owner, String name, Object value) {
        try {
            // Primitive fields accept boxed values, which are unboxed on set; a value of the wrong
            // type throws IllegalArgumentException, which is not a ReflectiveOperationException
            // and is not wrapped.
            field(owner.getClass(), name).set(owner, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void invokeHidden(Object owner, Class<?> type, String name) {
        try {
            // Only a no-argument method declared directly on type is found; overloads with
            // parameters and methods inherited from superclasses are not.
            Method method = type.getDeclaredMethod(name);
            method.setAccessible(true);
            // An exception thrown by the invoked method arrives as InvocationTargetException and
            // is rewrapped in IllegalStateException.
            method.invoke(owner);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Field field(Class<?> type, String name) throws NoSuchFieldException {
        // The walk starts at the owner's runtime class and climbs, so the most derived declaration
        // wins and hides a same-named field in a superclass.
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        // Reached only when the walk passes Object without a class declaring the name.
        throw new NoSuchFieldException(name);
    }
}

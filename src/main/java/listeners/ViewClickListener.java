package listeners;

import android.content.res.TypedArray;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.preference.Preference;

import com.google.android.material.datepicker.MaterialCalendar;
import com.dorderia.DorderiaActivity;

import actions.ActionCallback;

import alert.AlertController2;

import dialogs.CancelableDialog;

import drawer.NavigationViewHolder;

import jp.velsalor.kachimainewsweb.R;

import menu.MenuItemImpl;

import navigation.NavigationMenuItemView;
import navigation.NavigationView;

import toolbar.ToolbarMenuHolder;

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
        // The target's type depends on mode; a mismatched target throws ClassCastException on the
        // cast.
        switch (mode) {

            case 0: // DialogShowListener
                DorderiaActivity dorderiaActivity1 = ((DialogShowListener)this.target).dorderiaActivity;
                // An empty device name only shows an error on the field; no task starts and the
                // dialog stays.
                if(!TextUtils.isEmpty(((DialogShowListener)this.target).dorderiaActivity.c.getText().toString()))
                    dorderiaActivity1.new b_2(dorderiaActivity1).execute(((DialogShowListener) this.target).dorderiaActivity.c.getText().toString(), ((DialogShowListener) this.target).label);
                else {
                    ((DialogShowListener) this.target).dorderiaActivity.c.setError("Please enter valid device name");
                }
                break;

            case 1: // MaterialCalendar
                MaterialCalendar materialCalendar = (MaterialCalendar)this.target;
                int nextViewIntType1 = ((MaterialCalendar)target).e;
                // Toggles between modes 1 and 2; any other value of e leaves the calendar
                // unchanged.
                if(nextViewIntType1 == 2) {
                    materialCalendar.h(1);
                    materialCalendar.h.announceForAccessibility(materialCalendar.getString(R.string.mtrl_picker_toggled_to_day_selection));
                } else
                if(nextViewIntType1 == 1) {
                    materialCalendar.h(2);
                    materialCalendar.g.announceForAccessibility(materialCalendar.getString(R.string.mtrl_picker_toggled_to_year_selection));
                }
                break;

            case 2: // navigation menu item
                // Casts the clicked view, so this mode only fits clicks on a
                // NavigationMenuItemView.
                MenuItemImpl itemData = (( NavigationMenuItemView)v0).getItemData();
                NavigationView navView = (NavigationViewHolder)this.target;

                boolean z = navView.presenterHolder.menu.performItemAction(itemData, navView.menuBuilder, 0);
                // A checkable item whose action was handled stays unchecked unless it was already
                // checked.
                if((itemData != null) && itemData.isCheckable() && (!z || itemData.isChecked()))
                    navView.setCheckedItem(itemData);
                break;

            case 3: // alert dialog buttons
                AlertController2 alertController1 = (AlertController2)this.target;
                // Only the clicked button that has a message matches; Message.obtain copies it, so
                // the stored message can be sent again.
                if((v0 == alertController1.firstButton) && (alertController1.firstButtonMessage != null)) {
                    message = Message.obtain(alertController1.firstButtonMessage);
                }
                else
                if((v0 == alertController1.secondButton) && (alertController1.secondButtonMessage != null)) {
                    message = Message.obtain(alertController1.secondButtonMessage);
                }
                else
                if((v0 == alertController1.thirdButton) && (alertController1.thirdButtonMessage != null)) {
                    message = Message.obtain(alertController1.thirdButtonMessage);
                }
                else {
                    message = null;
                }
                if(message != null) {
                    message.sendToTarget();
                }
                // Message 1 carrying the dialog is sent after every click, even when no button
                // message matched.
                alertController1.handler.obtainMessage(1, alertController1.dialog).sendToTarget();
                break;

            case 4:
                ((ActionCallback)this.target).perform();
                break;

            case 5: // collapse the toolbar's expanded action view
                // T or its expanded item may be null; either leaves the toolbar untouched.
                ToolbarMenuHolder tbMenuHolder = ((Toolbar)target).T;
                if (tbMenuHolder != null)
                    menuItem1 = tbMenuHolder.expandedItem;
                if (menuItem1 != null) {
                    menuItem1.collapseActionView();
                }
                break;

            case 6: // Preference View
                Preference pref  = (Preference) this.target;
                pref.g(v0);
                break;

            default: // cancel the dialog on a touch outside
                CancelableDialog cancelableDialog = (CancelableDialog)this.target;
                // Only a cancelable dialog that is currently showing reacts.
                if (!cancelableDialog.cancelable || !cancelableDialog.isShowing()) return;
                // The theme's windowCloseOnTouchOutside is read once, defaulting to true, then
                // cached by the set flag.
                if (!cancelableDialog.canceledOnTouchOutsideSet) {
                    TypedArray a1 = cancelableDialog.getContext().obtainStyledAttributes(new int[]{android.R.attr.windowCloseOnTouchOutside});
                    cancelableDialog.canceledOnTouchOutside = a1.getBoolean(0, true);
                    // Recycled right after the read, as TypedArray requires.
                    a1.recycle();
                    cancelableDialog.canceledOnTouchOutsideSet = true;
                }
                if (cancelableDialog.canceledOnTouchOutside) {
                    cancelableDialog.cancel();
                }
        }
    }
}

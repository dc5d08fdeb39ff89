/*
 * Binds the account settings screen: the views arrive already found through the constructor and go
 * straight to AccountSettingsBindingBase, while this class only tracks whether a rebind is
 * pending. dirtyFlags is the shared state. invalidateAll sets it to 1 and asks for a rebind,
 * executeBindings sets it back to 0, and hasPendingBindings reports whether it is nonzero, each
 * under the object's lock. No variables are bound, so a rebind does nothing beyond clearing the
 * flag.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.databinding.DataBindingComponent;

public final class AccountSettingsBinding extends AccountSettingsBindingBase {
    /**
     * Starts at 0 and the constructor never calls invalidateAll, so a new instance reports no
     * pending bindings until invalidateAll is called.
     */
    public long dirtyFlags;

    /**
     * Maps each view id of the account layout to a slot index; every slot from 1 to 27 appears
     * exactly once and slot 0 is not listed.
     */
    public static final android.util.SparseIntArray sViewsWithIds;

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Example: after invalidateAll the flag is 1 and this returns true; after
            // executeBindings it is 0 and this returns false.
            if (dirtyFlags == 0) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Only this value is ever set here, but hasPendingBindings treats any nonzero value as
            // pending.
            dirtyFlags = 0x1L;
        }
        // Called after the lock is released; ViewDataBinding schedules the rebind, which later
        // reaches executeBindings and clears the flag.
        requestRebind();
    }

    
    public AccountSettingsBinding(DataBindingComponent component, View root, TableRow accountBillingHistoryRow,
            TableRow accountInfoRow, TableRow accountMailRow, TableRow accountPasswordRow, TableRow accountPayRow,
            TableRow accountReleaseRow, TextView logoutText, FrameLayout optionCloseFrame, ConstraintLayout layout,
            ProgressBar progressBar) {
        // Passes every view through in the order it was given, with component and root first;
        // nothing is looked up here, so callers must supply views that were already found.
        super(component, root, accountBillingHistoryRow, accountInfoRow, accountMailRow, accountPasswordRow,
                accountPayRow, accountReleaseRow, logoutText, optionCloseFrame, layout, progressBar);
    }

    // Clears the pending-binding flags.
    @Override
    public final void executeBindings() {
        // Uses the same lock as invalidateAll, so an invalidate that runs concurrently lands
        // either before this reset and is cleared, or after it and leaves the flag set.
        synchronized(this) {
            dirtyFlags = 0L;
        }
    }

    static {
        // Filled once when the class loads, before any instance is built.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(jp.velsalor.kachimainewsweb.R.id.account_billing_history_icon,20);
        sViewsWithIds.put(jp.velsalor.kachimainewsweb.R.id.account_billing_history_row,19);
        sViewsWithIds.put(jp.velsalor.kachimainewsweb.R.id.account_billing_history_text,21);
        sViewsWithIds.put(jp.velsalor.kachimainewsweb.R.id.account_info_icon,8);
        sViewsWithIds.put(jp.velsalor.kachimainewsweb.R.id.account_info_row,7);
        sViewsWithIds.put(jp.velsalor.kachimainewsweb.R.id.account_info_text,9);
        sViewsWithIds.put(jp.velsalor.kachimainewsweb.R.id.account_mail_icon,11);
        sViewsWithIds.put(jp.velsalor.kachimainewsweb.R.id.account_mail_row,10);
        sViewsWithIds.put(jp.velsalor.kachimainewsweb.R.id.account_mail_text,12);
        sViewsWithIds.put(jp.velsalor.kachimainewsweb.R.id.account_password_icon,14);
        sViewsWithIds.put(jp.velsalor.kachimainewsweb.R.id.account_password_row,13);
        sViewsWithIds.put(jp.velsalor.kachimainewsweb.R.id.account_password_text,15);
        sViewsWithIds.put(jp.velsalor.kachimainewsweb.R.id.account_pay_icon,17);
        sViewsWithIds.put(jp.velsalor.kachimainewsweb.R.id.account_pay_row,16);
        sViewsWithIds.put(jp.velsalor.kachimainewsweb.R.id.account_pay_text,18);
        sViewsWithIds.put(jp.velsalor.kachimainewsweb.R.id.account_release_icon,23);
        sViewsWithIds.put(jp.velsalor.kachimainewsweb.R.id.account_release_row,22);
        sViewsWithIds.put(jp.velsalor.kachimainewsweb.R.id.account_release_text,24);
        sViewsWithIds.put(jp.velsalor.kachimainewsweb.R.id.logout_blank,25);
        sViewsWithIds.put(jp.velsalor.kachimainewsweb.R.id.logout_text,26);
        sViewsWithIds.put(jp.velsalor.kachimainewsweb.R.id.option_account_table,6);
        sViewsWithIds.put(jp.velsalor.kachimainewsweb.R.id.option_close,4);
        sViewsWithIds.put(jp.velsalor.kachimainewsweb.R.id.option_close_frame,3);
        sViewsWithIds.put(jp.velsalor.kachimainewsweb.R.id.option_menu_top,1);
        sViewsWithIds.put(jp.velsalor.kachimainewsweb.R.id.option_title,2);
        sViewsWithIds.put(jp.velsalor.kachimainewsweb.R.id.progressBar,27);
        sViewsWithIds.put(jp.velsalor.kachimainewsweb.R.id.toolbar_under_line,5);
    }
}

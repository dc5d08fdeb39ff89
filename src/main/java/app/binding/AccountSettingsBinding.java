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
     * Starts at 0 and the constructor never calls invalidateAll(), so hasPendingBindings() returns false until invalidateAll() runs.
     */
    public long dirtyFlags;

    public static final android.util.SparseIntArray viewIds;

    /**
     * True while any dirty bit is set, read under the same lock that invalidateAll() and executeBindings() take.
     */
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags == 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * The flag is set before requestRebind() runs, so hasPendingBindings() already returns true by then.
     */
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    
    /**
     * The six TableRow parameters share a type, so swapping two still compiles but binds the wrong
     * row. Keep the order the base expects. Every argument is forwarded in the position it
     * arrives.
     */
    public AccountSettingsBinding(DataBindingComponent component, View root, TableRow accountBillingHistoryRow,
            TableRow accountInfoRow, TableRow accountMailRow, TableRow accountPasswordRow, TableRow accountPayRow,
            TableRow accountReleaseRow, TextView logoutText, FrameLayout optionCloseFrame, ConstraintLayout layout,
            ProgressBar progressBar) {
        super(component, root, accountBillingHistoryRow, accountInfoRow, accountMailRow, accountPasswordRow,
                accountPayRow, accountReleaseRow, logoutText, optionCloseFrame, layout, progressBar);
    }

    // Clears the pending-binding flags.
    @Override
    public final void executeBindings() {
        synchronized(this) {
            dirtyFlags = 0L;
        }
    }

    static {
        // Slots run from 1 to 27 with no gaps. Each account row is followed by its icon and text:
        // account_info_row 7, icon 8, text 9. Billing history takes 19 to 21 and release 22 to 24.
        // A new view needs a slot of its own; reusing a number would make two ids share one slot.
        viewIds = new SparseIntArray();
        viewIds.put(jp.velsalor.kachimainewsweb.R.id.account_billing_history_icon,20);
        viewIds.put(jp.velsalor.kachimainewsweb.R.id.account_billing_history_row,19);
        viewIds.put(jp.velsalor.kachimainewsweb.R.id.account_billing_history_text,21);
        viewIds.put(jp.velsalor.kachimainewsweb.R.id.account_info_icon,8);
        viewIds.put(jp.velsalor.kachimainewsweb.R.id.account_info_row,7);
        viewIds.put(jp.velsalor.kachimainewsweb.R.id.account_info_text,9);
        viewIds.put(jp.velsalor.kachimainewsweb.R.id.account_mail_icon,11);
        viewIds.put(jp.velsalor.kachimainewsweb.R.id.account_mail_row,10);
        viewIds.put(jp.velsalor.kachimainewsweb.R.id.account_mail_text,12);
        viewIds.put(jp.velsalor.kachimainewsweb.R.id.account_password_icon,14);
        viewIds.put(jp.velsalor.kachimainewsweb.R.id.account_password_row,13);
        viewIds.put(jp.velsalor.kachimainewsweb.R.id.account_password_text,15);
        viewIds.put(jp.velsalor.kachimainewsweb.R.id.account_pay_icon,17);
        viewIds.put(jp.velsalor.kachimainewsweb.R.id.account_pay_row,16);
        viewIds.put(jp.velsalor.kachimainewsweb.R.id.account_pay_text,18);
        viewIds.put(jp.velsalor.kachimainewsweb.R.id.account_release_icon,23);
        viewIds.put(jp.velsalor.kachimainewsweb.R.id.account_release_row,22);
        viewIds.put(jp.velsalor.kachimainewsweb.R.id.account_release_text,24);
        viewIds.put(jp.velsalor.kachimainewsweb.R.id.logout_blank,25);
        viewIds.put(jp.velsalor.kachimainewsweb.R.id.logout_text,26);
        viewIds.put(jp.velsalor.kachimainewsweb.R.id.option_account_table,6);
        viewIds.put(jp.velsalor.kachimainewsweb.R.id.option_close,4);
        viewIds.put(jp.velsalor.kachimainewsweb.R.id.option_close_frame,3);
        viewIds.put(jp.velsalor.kachimainewsweb.R.id.option_menu_top,1);
        viewIds.put(jp.velsalor.kachimainewsweb.R.id.option_title,2);
        viewIds.put(jp.velsalor.kachimainewsweb.R.id.progressBar,27);
        viewIds.put(jp.velsalor.kachimainewsweb.R.id.toolbar_under_line,5);
    }
}

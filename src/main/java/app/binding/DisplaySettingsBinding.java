/*
 * Binds the display settings screen, which has a text-size SeekBar and a preview frame. The views
 * come in already found and go unchanged to DisplaySettingsBindingBase. The class itself only
 * keeps dirtyFlags: invalidateAll sets it to 1 and requests a rebind, executeBindings resets it to
 * 0, and hasPendingBindings reports whether it is nonzero, each under the object's lock.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.databinding.DataBindingComponent;

public final class DisplaySettingsBinding extends DisplaySettingsBindingBase {
    /**
     * Starts at 0, so a new instance reports nothing pending until invalidateAll is called.
     */
    public long dirtyFlags;

    /**
     * Each slot from 1 to 14 appears once, with slot 0 left unlisted; the constructor takes its
     * views as arguments and does not read this table.
     */
    public static final android.util.SparseIntArray sViewsWithIds;

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Example: invalidateAll leaves 1 and this returns true; executeBindings leaves 0 and
            // this returns false.
            if (dirtyFlags == 0) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        // Runs outside the lock; the scheduled rebind ends in executeBindings.
        requestRebind();
    }

    
    public DisplaySettingsBinding(DataBindingComponent component, View root, ImageView topImage, TextView titleText, TextView sizeText,
            SeekBar sizeBar, FrameLayout previewFrame, ConstraintLayout layout) {
        // Views pass through in the same order, so the caller fixes which view lands in which
        // field.
        super(component, root, topImage, titleText, sizeText, sizeBar, previewFrame, layout);
    }

    // Clears the pending-binding flags.
    @Override
    public final void executeBindings() {
        // Shares the lock with invalidateAll, so a flag set concurrently is either cleared here or
        // survives.
        synchronized(this) {
            dirtyFlags = 0L;
        }
    }

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(jp.velsalor.kachimainewsweb.R.id.display_preview,11);
        sViewsWithIds.put(jp.velsalor.kachimainewsweb.R.id.display_preview_thumbnail,12);
        sViewsWithIds.put(jp.velsalor.kachimainewsweb.R.id.display_preview_timestamp,14);
        sViewsWithIds.put(jp.velsalor.kachimainewsweb.R.id.display_preview_title,13);
        sViewsWithIds.put(jp.velsalor.kachimainewsweb.R.id.display_size,6);
        sViewsWithIds.put(jp.velsalor.kachimainewsweb.R.id.display_size_bar,9);
        sViewsWithIds.put(jp.velsalor.kachimainewsweb.R.id.display_size_text,10);
        sViewsWithIds.put(jp.velsalor.kachimainewsweb.R.id.option_close,4);
        sViewsWithIds.put(jp.velsalor.kachimainewsweb.R.id.option_close_frame,3);
        sViewsWithIds.put(jp.velsalor.kachimainewsweb.R.id.option_menu_top,1);
        sViewsWithIds.put(jp.velsalor.kachimainewsweb.R.id.option_title,2);
        sViewsWithIds.put(jp.velsalor.kachimainewsweb.R.id.text_size_bar_max,8);
        sViewsWithIds.put(jp.velsalor.kachimainewsweb.R.id.text_size_bar_min,7);
        sViewsWithIds.put(jp.velsalor.kachimainewsweb.R.id.toolbar_under_line,5);
    }
}

/*
 * Binds a large top-news item whose twelve views arrive already found and go unchanged to
 * TopNewsBigBindingBase. dirtyFlags is the only state kept here. invalidateAll sets it to 1 and
 * requests a rebind, executeBindings resets it to 0, and hasPendingBindings reports whether it is
 * nonzero, each under the object's lock. Nothing is bound during a rebind, so the views keep
 * whatever the caller sets on them.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.databinding.DataBindingComponent;

public final class TopNewsBigBinding extends TopNewsBigBindingBase {
    /**
     * Starts at 0, so a new instance reports nothing pending until invalidateAll runs.
     */
    public long dirtyFlags;

    /**
     * Slots 1 to 11, each listed once, for the category, icons, counts, thumbnail, timestamp and
     * title ids; slot 0 is not listed.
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
            dirtyFlags = 0x1L;
        }
        // Runs after the lock is released; the rebind it schedules reaches executeBindings.
        requestRebind();
    }

    
    public TopNewsBigBinding(DataBindingComponent component, View root, TextView multiple, ImageView bigThumbnail, TextView bigCategory,
            ImageView movie, ImageView free, TextView timestamp, ConstraintLayout layout, ImageView comment,
            ImageView good, ImageView image, TextView commentSum, TextView goodSum) {
        // Argument order must match TopNewsBigBindingBase exactly, since views of the same type
        // would be accepted in the wrong place without any error.
        super(component, root, multiple, bigThumbnail, bigCategory, movie, free, timestamp, layout, comment, good, image, commentSum, goodSum );
    }

    // Clears the pending-binding flags.
    @Override
    public final void executeBindings() {
        // Resets under the same lock, so a concurrent invalidate is either cleared here or
        // survives.
        synchronized(this) {
            dirtyFlags = 0L;
        }
    }

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(jp.velsalor.kachimainewsweb.R.id.top_news_big_category,4);
        sViewsWithIds.put(jp.velsalor.kachimainewsweb.R.id.top_news_big_comment_icon,8);
        sViewsWithIds.put(jp.velsalor.kachimainewsweb.R.id.top_news_big_comment_sum,9);
        sViewsWithIds.put(jp.velsalor.kachimainewsweb.R.id.top_news_big_free,7);
        sViewsWithIds.put(jp.velsalor.kachimainewsweb.R.id.top_news_big_good_icon,10);
        sViewsWithIds.put(jp.velsalor.kachimainewsweb.R.id.top_news_big_good_sum,11);
        sViewsWithIds.put(jp.velsalor.kachimainewsweb.R.id.top_news_big_movie,3);
        sViewsWithIds.put(jp.velsalor.kachimainewsweb.R.id.top_news_big_multiple,2);
        sViewsWithIds.put(jp.velsalor.kachimainewsweb.R.id.top_news_big_thumbnail,1);
        sViewsWithIds.put(jp.velsalor.kachimainewsweb.R.id.top_news_big_timestamp,6);
        sViewsWithIds.put(jp.velsalor.kachimainewsweb.R.id.top_news_big_title,5);
    }
}

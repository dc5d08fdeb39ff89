/*
 * Handles a dialog being cancelled by setting a page counter to 5 on one of six tab fragment
 * classes, with index choosing which class the held fragment is cast to. Indices 0 to 4 each name
 * one class, and any other index treats the fragment as a SportsRecordTabFragment, whose field is
 * pageNumber rather than page.
 */
package app.home;

import android.content.DialogInterface;

import androidx.fragment.app.Fragment;

import jp.velsalor.kachimainewsweb.ui.home.ArticleListTabFragment;
import jp.velsalor.kachimainewsweb.ui.home.BreakingAllTabFragment;
import jp.velsalor.kachimainewsweb.ui.home.BreakingVelsalorTabFragment;
import jp.velsalor.kachimainewsweb.ui.home.FeaturedLatestTabFragment;
import jp.velsalor.kachimainewsweb.ui.home.SportsAllTabFragment;
import jp.velsalor.kachimainewsweb.ui.home.SportsRecordTabFragment;

public final class TabCancelListener implements DialogInterface.OnCancelListener {

    public final int index;

    public final Fragment fragment;

    /**
     * The fragment must be of the class that kind selects, or onCancel throws ClassCastException
     * when the dialog is cancelled.
     */
    public TabCancelListener(Fragment tabFragment, int kind) {
        index = kind;
        fragment = tabFragment;
    }

    @Override // android.content.DialogInterface.OnCancelListener
    public final void onCancel(DialogInterface dialogInterface) {
        switch (this.index) {
            case 0:
                ((ArticleListTabFragment) this.fragment).page = 5;
                return;
            case 1:
                ((BreakingAllTabFragment) this.fragment).page = 5;
                return;
            case 2:
                ((BreakingVelsalorTabFragment) this.fragment).page = 5;
                return;
            case 3:
                ((FeaturedLatestTabFragment) this.fragment).page = 5;
                return;
            case 4:
                ((SportsAllTabFragment) this.fragment).page = 5;
                return;
            // Reached for 5 and for every other index outside 0 to 4.
            default:
                ((SportsRecordTabFragment) this.fragment).pageNumber = 5;
                return;
        }
    }
}

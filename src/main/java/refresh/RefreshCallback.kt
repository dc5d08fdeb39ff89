package refresh

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

/**
 * Pull-to-refresh of a list tab built in onViewCreated: the refresh builds the rows again from
 * the same view and saved state. Kind 4 is the おくやみ tab.
 */
class RefreshCallback(
    val fragment: Fragment,
    val view: View,
    val savedInstanceState: Bundle?,
    val kind: Int
) : SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        fragment.onViewCreated(view, savedInstanceState)
    }
}

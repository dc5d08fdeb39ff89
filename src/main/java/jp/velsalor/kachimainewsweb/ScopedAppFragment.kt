package jp.velsalor.kachimainewsweb

import androidx.fragment.app.Fragment

/**
 * Base of the home pager's article-list tabs.
 */
open class ScopedAppFragment : Fragment()

/*
 * Inflates an error layout, obtains a NewsViewModel scoped to this fragment and observes its
 * loadState, and attaches a click listener built with this fragment to the layout's button. The
 * binding exists only between onCreateView and onDestroyView, and onViewCreated relies on
 * onCreateView having set it first.
 */
package jp.velsalor.kachimainewsweb.ui

import util.getApplication
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.binding.ErrorBindingBase
import app.callbacks.ActionClickListener
import app.callbacks.ActionDispatcher2
import app.callbacks.NewsViewModel
import app.callbacks.ObserverFunctionAdapter
import util.AppUtils
import jp.velsalor.kachimainewsweb.BaseApplication

class ErrorFragment : Fragment() {
    var binding: ErrorBindingBase? = null
    val application: BaseApplication = AppUtils.getApplication()
    lateinit var viewModel: NewsViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        binding = ErrorBindingBase.inflate(inflater, container, false)
        viewModel = ViewModelProvider(this)[NewsViewModel::class.java]
        // Observing with viewLifecycleOwner rather than the fragment detaches the observer when
        // the view is destroyed, so it never fires against a nulled binding.
        viewModel.loadState.observe(viewLifecycleOwner, ObserverFunctionAdapter(ActionDispatcher2(this, 8), 2))

        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding lets the view hierarchy be collected while the fragment instance
        // itself may live on.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding!!.button.setOnClickListener(ActionClickListener(this, 8))
    }
}

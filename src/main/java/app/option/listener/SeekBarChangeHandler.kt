/*
 * Serves two kinds of seek bar through one class, chosen by the constructor index. Index 0 drives
 * the text-size preview on OptionDisplayActivity: each progress step sets two preview text sizes
 * and stores matching levels on the application object. Any other index treats viewModel as a
 * SeekBarPreference and copies its drag handling through accessor extensions. onStartTrackingTouch
 * raises the tracking flag, onProgressChanged syncs only when that flag allows, and
 * onStopTrackingTouch clears the flag and syncs if the value moved.
 */
package app.option.listener

import android.util.TypedValue
import android.widget.SeekBar

import androidx.preference.SeekBarPreference
import androidx.preference.SeekBarPreferenceAccess
import jp.velsalor.kachimainewsweb.BaseApplication

import jp.velsalor.kachimainewsweb.R
import jp.velsalor.kachimainewsweb.ui.option.OptionDisplayActivity

/**
 * viewModel is untyped and cast in each branch. Pairing index 0 with anything but
 * OptionDisplayActivity, or another index with anything but SeekBarPreference, throws
 * ClassCastException.
 */
class SeekBarChangeHandler(
    val viewModel: Any,
    val i: Int
) : SeekBar.OnSeekBarChangeListener {

    override fun onProgressChanged(
        seekBar: SeekBar?,
        progress: Int,
        fromUser: Boolean
    ) {
        when (i) {
            0 -> {
                viewModel as OptionDisplayActivity
                val application = viewModel.baseApplication

                // Progress p maps to dimen test<p>, offset 2p - 2 and time level p / 2 with
                // integer division, and the title uses test_time<level>. For p = 3 that gives
                // test3, test_time1, offset 4 and level 1. Progress outside 0 to 4 changes
                // nothing.
                when (progress) {
                    0 -> {
                        // getDimension already returns pixels, so COMPLEX_UNIT_PX keeps the size
                        // from being scaled a second time.
                        viewModel.binding.sizeText.setTextSize(
                            TypedValue.COMPLEX_UNIT_PX,
                            viewModel.resources.getDimension(R.dimen.test0)
                        )
                        viewModel.binding.titleText.setTextSize(
                            TypedValue.COMPLEX_UNIT_PX,
                            viewModel.resources.getDimension(R.dimen.test_time0)
                        )
                        // The levels are stored on the application object, not the activity, so
                        // the chosen values outlive this screen.
                        application.fontSizeOffset = -2
                        application.timeSizeLevel = 0
                    }

                    1 -> {
                        viewModel.binding.sizeText.setTextSize(
                            TypedValue.COMPLEX_UNIT_PX,
                            viewModel.resources.getDimension(R.dimen.test1)
                        )
                        viewModel.binding.titleText.setTextSize(
                            TypedValue.COMPLEX_UNIT_PX,
                            viewModel.resources.getDimension(R.dimen.test_time0)
                        )
                        application.fontSizeOffset = 0
                        application.timeSizeLevel = 0
                    }

                    2 -> {
                        viewModel.binding.sizeText.setTextSize(
                            TypedValue.COMPLEX_UNIT_PX,
                            viewModel.resources.getDimension(R.dimen.test2)
                        )
                        viewModel.binding.titleText.setTextSize(
                            TypedValue.COMPLEX_UNIT_PX,
                            viewModel.resources.getDimension(R.dimen.test_time1)
                        )
                        application.fontSizeOffset = 2
                        application.timeSizeLevel = 1
                    }

                    3 -> {
                        viewModel.binding.sizeText.setTextSize(
                            TypedValue.COMPLEX_UNIT_PX,
                            viewModel.resources.getDimension(R.dimen.test3)
                        )
                        viewModel.binding.titleText.setTextSize(
                            TypedValue.COMPLEX_UNIT_PX,
                            viewModel.resources.getDimension(R.dimen.test_time1)
                        )
                        application.fontSizeOffset = 4
                        application.timeSizeLevel = 1
                    }

                    4 -> {
                        viewModel.binding.sizeText.setTextSize(
                            TypedValue.COMPLEX_UNIT_PX,
                            viewModel.resources.getDimension(R.dimen.test4)
                        )
                        viewModel.binding.titleText.setTextSize(
                            TypedValue.COMPLEX_UNIT_PX,
                            viewModel.resources.getDimension(R.dimen.test_time2)
                        )
                        application.fontSizeOffset = 6
                        application.timeSizeLevel = 2
                    }
                }
            }

            else -> {
                viewModel as SeekBarPreference
                // Only user changes count. While a drag is tracked and the preference does not
                // update continuously, syncing waits for onStopTrackingTouch.
                if (fromUser && (viewModel.z || !viewModel.q)) {
                    viewModel.i(seekBar)
                }
            }
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {
        when (i) {
            // The display preview needs no touch tracking.
            0 -> {
            }
            else -> {
                viewModel as SeekBarPreference
                viewModel.q = true
            }
        }
    }

    override fun onStopTrackingTouch(seekBar: SeekBar) {
        when (i) {
            0 -> {
            }
            else -> {
                viewModel as SeekBarPreference
                // The flag is cleared before syncing so a later onProgressChanged is no longer
                // held back.
                viewModel.q = false
                // Progress counts from the minimum, so progress 5 with a minimum of 10 is value
                // 15; the sync runs only if that differs from the stored value.
                if (seekBar.progress + viewModel.n != viewModel.m) {
                    viewModel.i(seekBar)
                }
            }
        }
    }
}

// The display levels as SeekBarChangeHandler names them (BaseApplication keeps them as textSizeLevel
// and timeTextSizeLevel).
private var BaseApplication.fontSizeOffset: Int
    get() = textSizeLevel
    set(value) { textSizeLevel = value }
private var BaseApplication.timeSizeLevel: Int
    get() = timeTextSizeLevel
    set(value) { timeTextSizeLevel = value }

// SeekBarPreference's package-private state under the names this listener uses: z = mUpdatesContinuously,
// q = mTrackingTouch, n = mMin, m = mSeekBarValue, i = syncValueInternal.
private val SeekBarPreference.z: Boolean get() = SeekBarPreferenceAccess.isUpdatesContinuously(this)
/**
 * Of the SeekBarPreference accessors, only this one has a setter; the listener writes it in both
 * tracking callbacks.
 */
private var SeekBarPreference.q: Boolean
    get() = SeekBarPreferenceAccess.isTrackingTouch(this)
    set(value) = SeekBarPreferenceAccess.setTrackingTouch(this, value)
private val SeekBarPreference.n: Int get() = SeekBarPreferenceAccess.getMin(this)
private val SeekBarPreference.m: Int get() = SeekBarPreferenceAccess.getSeekBarValue(this)
private fun SeekBarPreference.i(seekBar: SeekBar?) = SeekBarPreferenceAccess.syncValueInternal(this, seekBar)

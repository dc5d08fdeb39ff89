package app.option.listener

import android.util.TypedValue
import android.widget.SeekBar

import androidx.preference.SeekBarPreference
import androidx.preference.SeekBarPreferenceAccess

import jp.velsalor.kachimainewsweb.R
import jp.velsalor.kachimainewsweb.ui.option.OptionDisplayActivity

/**
 * i chooses the role. 0 drives the font size preview of the display options screen, and any other
 * value forwards to a SeekBarPreference. viewModel is cast according to that role, so its type
 * must match i.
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
                val application = viewModel.application

                // Progress 0 to 4 sets textSizeLevel to -2, 0, 2, 4, 6 (two per step, starting at
                // -2) and timeTextSizeLevel to 0, 0, 1, 1, 2. Any other progress changes nothing.
                when (progress) {
                    0 -> {
                        // Dimension resources are read as pixels, hence COMPLEX_UNIT_PX.
                        viewModel.binding.sizeText.setTextSize(
                            TypedValue.COMPLEX_UNIT_PX,
                            viewModel.resources.getDimension(R.dimen.test0)
                        )
                        viewModel.binding.titleText.setTextSize(
                            TypedValue.COMPLEX_UNIT_PX,
                            viewModel.resources.getDimension(R.dimen.test_time0)
                        )
                        application.textSizeLevel = -2
                        application.timeTextSizeLevel = 0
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
                        application.textSizeLevel = 0
                        application.timeTextSizeLevel = 0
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
                        application.textSizeLevel = 2
                        application.timeTextSizeLevel = 1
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
                        application.textSizeLevel = 4
                        application.timeTextSizeLevel = 1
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
                        application.textSizeLevel = 6
                        application.timeTextSizeLevel = 2
                    }
                }
            }

            else -> {
                viewModel as SeekBarPreference
                // Only changes made by the user are forwarded. While a touch is being tracked,
                // they are forwarded only if the preference updates continuously.
                if (fromUser && (SeekBarPreferenceAccess.isUpdatesContinuously(viewModel) || !SeekBarPreferenceAccess.isTrackingTouch(viewModel))) {
                    SeekBarPreferenceAccess.syncValueInternal(viewModel, seekBar)
                }
            }
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {
        when (i) {
            0 -> {
            }
            else -> {
                viewModel as SeekBarPreference
                // The tracking flag is true only between the start and the stop of a touch.
                SeekBarPreferenceAccess.setTrackingTouch(viewModel, true)
            }
        }
    }

    override fun onStopTrackingTouch(seekBar: SeekBar) {
        when (i) {
            0 -> {
            }
            else -> {
                viewModel as SeekBarPreference
                SeekBarPreferenceAccess.setTrackingTouch(viewModel, false)
                // When the touch ends, the value is sent once if progress plus the minimum differs from
                // the stored value.
                // Changes skipped during tracking are therefore still applied.
                if (seekBar.progress + SeekBarPreferenceAccess.getMin(viewModel) != SeekBarPreferenceAccess.getSeekBarValue(viewModel)) {
                    SeekBarPreferenceAccess.syncValueInternal(viewModel, seekBar)
                }
            }
        }
    }
}

package com.ixrevan.sns.core.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.LayoutRes
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.ixrevan.sns.databinding.CommonBottomSheetBinding

/**
 * A bottom sheet laid over a screen. It starts hidden; the user can swipe it away, which is
 * reported through the state callback like [hide].
 */
class SNSCommonBottomSheetView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : CoordinatorLayout(context, attrs) {

    private val binding = CommonBottomSheetBinding.inflate(LayoutInflater.from(context), this)
    private val behavior = BottomSheetBehavior<View>().apply {
        isHideable = true
        state = BottomSheetBehavior.STATE_HIDDEN
    }
    private var stateCallback: ((Boolean) -> Unit)? = null

    init {
        (binding.bottomSheet.layoutParams as LayoutParams).behavior = behavior
        behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                when (newState) {
                    BottomSheetBehavior.STATE_EXPANDED -> stateCallback?.invoke(true)
                    BottomSheetBehavior.STATE_HIDDEN -> stateCallback?.invoke(false)
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {}
        })
    }

    /** Replaces the sheet's content with [layoutId] and returns the content container. */
    fun inflate(@LayoutRes layoutId: Int): View? {
        binding.content.removeAllViews()
        return LayoutInflater.from(context).inflate(layoutId, binding.content, true)
    }

    /** [callback] gets true when the sheet is shown and false when it is hidden. */
    fun setStateCallback(callback: ((Boolean) -> Unit)?) {
        stateCallback = callback
    }

    fun show() {
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    fun hide() {
        behavior.state = BottomSheetBehavior.STATE_HIDDEN
    }
}

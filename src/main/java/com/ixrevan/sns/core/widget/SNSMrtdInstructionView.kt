/*
 * Shows an NFC scan instruction in which a phone picture and a document picture move toward the
 * centre of this layout, and an NFC icon changes look as the scan advances. init picks the layout
 * and icons for the document kind. startAnimation then hands a State to an AnimationController
 * built from a Config snapshot of the views and this layout's size. Until the views exist and the
 * size is non-zero, the state is parked in pendingState and retried on every onLayout. The
 * top-level functions build the Animators for moves, fades and icon swaps, and stopAnimation or
 * detaching cancels the controller and zeroes every translation.
 */
package com.ixrevan.sns.core.widget

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import com.ixrevan.sns.R
import com.ixrevan.sns.core.data.listener.SNSIconHandler
import com.ixrevan.sns.internal.core.common.DependencyHolder
import com.ixrevan.sns.internal.core.presentation.widget.SNSStepState
import kotlin.math.sqrt

class SNSMrtdInstructionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    enum class State {
        INITIAL,
        PROGRESS,
        SUCCESS
    }

    /**
     * Card selects the ID card layout and icon; Other selects the passport layout and icon.
     */
    enum class Type {
        Card,
        Other
    }

    /**
     * Stays null until init runs, which keeps config null and so defers any animation.
     */
    private var type: Type? = null

    /**
     * Resolved NFC icon, also restored by resetAnimationState and by the default and progress
     * fade-ins; null if the icon handler resolves nothing.
     */
    private var iconDrawable: Drawable? = null
    private var iconSuccessDrawable: Drawable? = null

    /**
     * Last state requested before a controller could be built; onLayout replays it.
     */
    private var pendingState: State? = null
    private var animationController: AnimationController? = null

    /**
     * by lazy caches its first lookup, null included, so these must not be read before init has
     * inflated the layout.
     */
    private val phone by lazy { findViewById<ImageView?>(R.id.sns_phone) }
    private val phoneContainer by lazy { findViewById<Group?>(R.id.sns_phone_container) }
    private val icon by lazy { findViewById<ImageView?>(R.id.sns_icon) }
    private val document by lazy { findViewById<ImageView?>(R.id.sns_document) }

    /**
     * Rebuilt on each read. It is null before init, when any of the four views is missing, or
     * while width or height is 0, that is, before the first layout pass. Width and height are
     * copied as Ints, so a Config does not follow later size changes.
     */
    private val config: Config? get() {
        val type = type
        val phone = phone
        val phoneContainer = phoneContainer
        val icon = icon
        val document = document
        val width = width
        val height = height

        if (type == null || phone == null || phoneContainer == null || icon == null
            || document == null || width == 0 || height == 0
        ) return null

        return Config(type, phone, icon, document, width, height, iconDrawable, iconSuccessDrawable)
    }

    init {
        // Lets the layout preview show the passport variant.
        if (isInEditMode) {
            init(Type.Other)
        }
    }

    private fun resetAnimationState() {
        // Restores the NFC drawable, the INIT step state and the layout positions, undoing
        // whatever cancelled animators left behind.
        icon?.let {
            it.setImageDrawable(iconDrawable)
            it.setSnsStepState(SNSStepState.INIT)
            it.translationX = 0f
            it.translationY = 0f
        }
        phone?.run {
            translationX = 0f
            translationY = 0f
        }
        document?.run {
            translationX = 0f
            translationY = 0f
        }
    }

    fun init(type: Type) {
        // Repeating the same type is a no-op, so the layout is not inflated twice for it.
        if (this.type == type) return
        this.type = type

        val layoutId = when(type) {
            Type.Card -> R.layout.sns_layout_mrtd_instructions_id_card
            Type.Other -> R.layout.sns_layout_mrtd_instructions_passport
        }

        // Attaches the inflated children to this view, after which the lazy lookups can find them.
        LayoutInflater.from(context).inflate(layoutId, this, true)

        document?.setImageDrawable(
            DependencyHolder.iconHandler.onResolveIcon(
                context, when (type) {
                    Type.Card -> SNSIconHandler.SNSCommonIcons.MRTD_IDCARD
                    Type.Other -> SNSIconHandler.SNSCommonIcons.MRTD_PASSPORT
                }.imageName
            )
        )
        phone?.setImageDrawable(
            DependencyHolder.iconHandler.onResolveIcon(
                context, SNSIconHandler.SNSCommonIcons.MRTD_PHONE.imageName
            )
        )

        // The icon is only set when the handler returns a drawable; otherwise it keeps whatever
        // the layout gave it.
        iconDrawable = DependencyHolder.iconHandler.onResolveIcon(
            context, SNSIconHandler.SNSCommonIcons.MRTD_NFC.imageName
        )?.also {
            icon?.setImageDrawable(it)
            icon?.setSnsStepState(SNSStepState.INIT)
        }

        // Kept for the success fade-in, which swaps it onto the icon.
        iconSuccessDrawable = DependencyHolder.iconHandler.onResolveIcon(
            context, SNSIconHandler.SNSCommonIcons.MRTD_NFC_SUCCESS.imageName
        )
    }

    override fun onDetachedFromWindow() {
        // Cancels running animators so they stop changing the views once detached.
        stopAnimation()
        super.onDetachedFromWindow()
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        // Every layout pass retries a parked state; once a controller exists pendingState is null,
        // so later layouts do not restart it.
        pendingState?.let { startAnimation(it) }
    }

    fun startAnimation(state: State) {
        // An existing controller is reused, so its Config keeps the sizes from when it was built
        // until stopAnimation drops it.
        val controller = animationController ?: run {
            animationController = config?.let { AnimationController(it) }
            animationController
        } ?: run {
            // Not laid out yet: remember the state and start it after layout
            pendingState = state
            return
        }
        // Cleared so the next onLayout does not replay the same state.
        pendingState = null
        controller.setAnimationState(state)
    }

    fun stopAnimation() {
        // Dropping the controller means the next startAnimation builds a fresh Config from the
        // current sizes.
        animationController?.cancel()
        animationController = null
        pendingState = null

        resetAnimationState()
    }
}

/**
 * Durations are in milliseconds; moves wait DURATION_DELAY before starting.
 */
private const val DURATION_MOVE = 1500L
private const val DURATION_BLINK = 300L
private const val DURATION_DELAY = 400L
/**
 * Offsets are fractions of the moved view's own width or height, added after centring. For
 * example, 0.42 on a phone 400 px tall puts its target 168 px below centre.
 */
internal const val PHONE_CARD_OFFSET_X = 0f
internal const val PHONE_CARD_OFFSET_Y = 0.2f
internal const val PHONE_OTHER_OFFSET_X = 0f
internal const val PHONE_OTHER_OFFSET_Y = 0.42f
internal const val DOCUMENT_CARD_OFFSET_X = 0f
internal const val DOCUMENT_CARD_OFFSET_Y = -0.1f
internal const val DOCUMENT_OTHER_OFFSET_X = 0f
internal const val DOCUMENT_OTHER_OFFSET_Y = 0f

private fun phoneTargetX(config: Config, offsetXPercent: Float): Float {
    // Gives the translation that centres the phone horizontally in the parent. For example, with a
    // parent 1000 wide and a phone 200 wide at left 100, it gives 400 - 100 = 300, moving the
    // phone to 400..600; an offset of 0.1 adds 20.
    return (config.parentWidth - config.phone.width) / 2f - config.phone.left + config.phone.width * offsetXPercent
}

private fun phoneTargetY(config: Config, offsetYPercent: Float): Float {
    return (config.parentHeight - config.phone.height) / 2f - config.phone.top + config.phone.height * offsetYPercent
}

/**
 * Runs from the centred target back to the layout position (translation 0). The icon gets the same
 * values so it stays on the phone.
 */
internal fun phoneMoveOut(config: Config, offsetXPercent: Float = 0f, offsetYPercent: Float = 0f): Animator {
    val targetX = phoneTargetX(config, offsetXPercent)
    val targetY = phoneTargetY(config, offsetYPercent)

    return AnimatorSet().apply {
        startDelay = DURATION_DELAY
        duration = DURATION_MOVE
        playTogether(
            ObjectAnimator.ofFloat(config.phone, "translationX", targetX, 0f),
            ObjectAnimator.ofFloat(config.phone, "translationY", targetY, 0f),
            ObjectAnimator.ofFloat(config.icon, "translationX", targetX, 0f),
            ObjectAnimator.ofFloat(config.icon, "translationY", targetY, 0f)
        )
    }
}

private fun documentTargetX(config: Config, offsetXPercent: Float): Float {
    // Same centring as phoneTargetX, applied to the document.
    return (config.parentWidth - config.document.width) / 2f - config.document.left + config.document.width * offsetXPercent
}

private fun documentTargetY(config: Config, offsetYPercent: Float): Float {
    return (config.parentHeight - config.document.height) / 2f - config.document.top + config.document.height * offsetYPercent
}

internal fun documentMoveOut(config: Config, offsetXPercent: Float = 0f, offsetYPercent: Float = 0f): Animator {
    val targetX = documentTargetX(config, offsetXPercent)
    val targetY = documentTargetY(config, offsetYPercent)

    return AnimatorSet().apply {
        startDelay = DURATION_DELAY
        duration = DURATION_MOVE
        playTogether(
            ObjectAnimator.ofFloat(config.document, "translationX", targetX, 0f),
            ObjectAnimator.ofFloat(config.document, "translationY", targetY, 0f)
        )
    }
}

internal fun iconFadeOut(config: Config): Animator {
    // Always starts from alpha 1, whatever the current alpha is.
    return ObjectAnimator.ofFloat(config.icon, "alpha", 1f, 0f)
        .apply { duration = DURATION_BLINK }
}

private fun iconFadeIn(config: Config): Animator {
    return ObjectAnimator.ofFloat(config.icon, "alpha", 0f, 1f)
        .apply { duration = DURATION_BLINK }
}

internal fun iconBlink(config: Config): Animator {
    return AnimatorSet().apply {
        // Fades out, then fades in, 300 ms each, 600 ms in total.
        playSequentially(iconFadeOut(config), iconFadeIn(config))
    }
}

internal fun iconSuccessAndFadeIn(config: Config): Animator {
    val animator = iconFadeIn(config)

    animator.addListener(object: Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {
            // The drawable and step state change when the fade-in starts, so the success icon is
            // what fades in.
            config.icon.setImageDrawable(config.iconSuccessDrawable)
            config.icon.setSnsStepState(SNSStepState.PROCESSING)
        }

        override fun onAnimationEnd(animation: Animator) {
        }

        override fun onAnimationCancel(animation: Animator) {
        }

        override fun onAnimationRepeat(animation: Animator) {
        }
    })

    return animator
}

internal fun iconProgressAndFadeIn(config: Config): Animator {
    val animator = iconFadeIn(config)

    animator.addListener(object: Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {
            // Unlike the success variant, this restores the plain NFC drawable but still marks it
            // PROCESSING.
            config.icon.setImageDrawable(config.iconDrawable)
            config.icon.setSnsStepState(SNSStepState.PROCESSING)
        }

        override fun onAnimationEnd(animation: Animator) {
        }

        override fun onAnimationCancel(animation: Animator) {
        }

        override fun onAnimationRepeat(animation: Animator) {
        }
    })

    return animator
}

internal fun iconDefaultAndFadeIn(config: Config): Animator {
    val animator = iconFadeIn(config)

    animator.addListener(object: Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {
            // Returns the icon to its idle look, matching resetAnimationState.
            config.icon.setImageDrawable(config.iconDrawable)
            config.icon.setSnsStepState(SNSStepState.INIT)
        }

        override fun onAnimationEnd(animation: Animator) {
        }

        override fun onAnimationCancel(animation: Animator) {
        }

        override fun onAnimationRepeat(animation: Animator) {
        }
    })

    return animator
}

internal fun phoneMoveIn(config: Config, offsetXPercent: Float = 0f, offsetYPercent: Float = 0f): Animator {
    val targetX = phoneTargetX(config, offsetXPercent)
    val targetY = phoneTargetY(config, offsetYPercent)

    // Starting from the current translation lets a move resume from wherever an earlier animation
    // left the view, instead of jumping.
    val phoneX = config.phone.translationX
    val phoneY = config.phone.translationY

    // A shorter duration for the remaining part keeps roughly the speed of a full move.
    val durationFactor = getDurationFactor(targetX, targetY, phoneX, phoneY)

    return AnimatorSet().apply {
        startDelay = DURATION_DELAY
        duration = (DURATION_MOVE * durationFactor).toLong()
        playTogether(
            ObjectAnimator.ofFloat(config.phone, "translationX", phoneX, targetX),
            ObjectAnimator.ofFloat(config.phone, "translationY", phoneY, targetY),
            ObjectAnimator.ofFloat(config.icon, "translationX", config.icon.translationX, targetX),
            ObjectAnimator.ofFloat(config.icon, "translationY", config.icon.translationY, targetY)
        )
    }
}

internal fun documentMoveIn(config: Config, offsetXPercent: Float = 0f, offsetYPercent: Float = 0f): Animator {
    // Same as phoneMoveIn, but moves the document alone.
    val targetX = documentTargetX(config, offsetXPercent)
    val targetY = documentTargetY(config, offsetYPercent)

    val documentX = config.document.translationX
    val documentY = config.document.translationY

    val durationFactor = getDurationFactor(targetX, targetY, documentX, documentY)

    return AnimatorSet().apply {
        startDelay = DURATION_DELAY
        duration = (DURATION_MOVE * durationFactor).toLong()
        playTogether(
            ObjectAnimator.ofFloat(config.document, "translationX", documentX, targetX),
            ObjectAnimator.ofFloat(config.document, "translationY", documentY, targetY)
        )
    }
}

// Share of the distance still to travel, used to shorten the move duration
private fun getDurationFactor(
    targetX: Float,
    targetY: Float,
    currentX: Float,
    currentY: Float
): Float {
    // Compares distances from the layout position. For example, a target of (0, 300) with a
    // current position of (0, 150) gives 1 - 150/300 = 0.5, so a 1500 ms move lasts 750 ms.
    val distance = sqrt(targetX * targetX + targetY * targetY)

    return if (distance > 0f) {
        1 - sqrt(currentX * currentX + currentY * currentY) / distance
    } else {
        // When the target equals the layout position there is nothing to travel, so the move gets
        // a zero duration.
        0f
    }
}

internal fun cancelRecursively(animator: Animator) {
    // Also cancels each child, and their children, so nested sets built by these functions are
    // stopped at every level.
    animator.cancel()
    (animator as? AnimatorSet)?.run {
        childAnimations?.forEach { cancelRecursively(it) }
    }
}

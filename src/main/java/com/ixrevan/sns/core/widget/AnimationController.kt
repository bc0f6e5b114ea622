/*
 * Drives the instruction view's phone, document and icon animations through three states and
 * tracks one current animator. A state change either starts at once or, when a looping listener is
 * recorded, is queued as that listener's end callback. The new animation then begins when the
 * running cycle finishes. Each start first cancels whatever is current.
 */
package com.ixrevan.sns.core.widget

import android.animation.Animator
import android.animation.AnimatorSet

internal class AnimationController(
    val config: Config
) {

    /**
     * Set only when an animation actually starts, so a request still waiting for a loop end does
     * not count yet.
     */
    private var currentState: SNSMrtdInstructionView.State? = null
    private var currentAnimator: Animator? = null
    /**
     * Listener whose end is the hand-off point for the next state; when null, a new state starts
     * at once.
     */
    private var currentLoopingListener: Listener? = null

    fun cancel() {
        currentState = null
        currentAnimator?.let { cancelRecursively(it) }
        currentAnimator = null
        currentLoopingListener = null
    }

    fun setAnimationState(newState: SNSMrtdInstructionView.State) {
        // Repeating the current state does nothing; after cancel() the state is null, so any state
        // can start again.
        if (currentState == newState) return

        when (newState) {
            SNSMrtdInstructionView.State.INITIAL -> {
                val initialAnimator = AnimatorSet().apply {
                    playTogether(
                        phoneMoveIn,
                        documentMoveIn
                    )
                }
                // Recorded as the hand-off listener, so a later state begins when the move-in part
                // of a cycle ends.
                val initialListener = Listener(initialAnimator, false)
                val nextAnimator = AnimatorSet().apply {
                    playTogether(
                        phoneMoveOut,
                        documentMoveOut
                    )
                }
                // When a loop is already running, start from the move-out and bring the default icon back
                val loopAnimator = if (currentLoopingListener != null) {
                    val loop = AnimatorSet().apply {
                        playSequentially(nextAnimator, initialAnimator)
                    }
                    // The listener is not stored; its constructor attaches it to loop, which then
                    // restarts after each move-out and move-in pass.
                    Listener(loop, true)
                    AnimatorSet().apply {
                        playTogether(iconDefaultAndFadeIn(config), loop)
                    }
                } else {
                    AnimatorSet().apply {
                        playSequentially(initialAnimator, nextAnimator)
                    }.also { Listener(it, true) }
                }

                startNewAnimationAtTheEnd(newState, loopAnimator, initialListener)
            }
            SNSMrtdInstructionView.State.PROGRESS -> {
                val progressAnimator = AnimatorSet().apply {
                    playTogether(
                        phoneMoveIn.apply {
                            startDelay = 0
                            duration /= 2
                        },
                        documentMoveIn.apply {
                            startDelay = 0
                            duration /= 2
                        }
                    )
                }
                // Assigned while the playSequentially arguments are evaluated, before use below;
                // the blink repeats, and SUCCESS hooks onto its end.
                lateinit var blinkListener: Listener
                val progressFadeInAnimator = AnimatorSet().apply {
                    playSequentially(
                        progressAnimator,
                        iconFadeOut(config),
                        iconProgressAndFadeIn(config),
                        iconBlink(config).also { blinkListener = Listener(it, true) }
                    )
                }

                startNewAnimationImmediately(newState, progressFadeInAnimator, blinkListener)
            }
            SNSMrtdInstructionView.State.SUCCESS -> {
                // Waits for the current blink cycle to end when one is recorded; no looping
                // listener is kept afterwards.
                startNewAnimationAtTheEnd(newState, iconSuccessAndFadeIn(config))
            }
        }
    }

    private fun startNewAnimationAtTheEnd(
        newState: SNSMrtdInstructionView.State,
        newAnimator: Animator,
        newLoopingListener: Listener? = null
    ) {
        // Whether deferred or run now, it cancels what is current, then records and starts the new
        // animator.
        val newAnimation: () -> Unit = {
            cancel()
            currentState = newState
            currentAnimator = newAnimator
            currentLoopingListener = newLoopingListener
            newAnimator.start()
        }
        val currentLoopingListener = this.currentLoopingListener

        if (currentLoopingListener != null) {
            // Only one callback is kept, so a later request made before the end replaces this one.
            currentLoopingListener.doOnEnd = newAnimation
        } else {
            newAnimation()
        }
    }

    private fun startNewAnimationImmediately(
        newState: SNSMrtdInstructionView.State,
        newAnimator: Animator,
        newLoopingListener: Listener? = null
    ) {
        // Clearing the listener makes the start immediate; cancel() inside it still stops the old
        // loop through currentAnimator.
        currentLoopingListener = null
        startNewAnimationAtTheEnd(newState, newAnimator, newLoopingListener)
    }

    /**
     * These four getters pick card or other offsets by config.type and call the builder on every
     * read.
     */
    private val documentMoveIn: Animator
        get() = when (config.type) {
            SNSMrtdInstructionView.Type.Card -> documentMoveIn(config, offsetXPercent = DOCUMENT_CARD_OFFSET_X, offsetYPercent = DOCUMENT_CARD_OFFSET_Y)
            SNSMrtdInstructionView.Type.Other -> documentMoveIn(config, offsetXPercent = DOCUMENT_OTHER_OFFSET_X, offsetYPercent = DOCUMENT_OTHER_OFFSET_Y)
        }

    private val documentMoveOut: Animator
        get() = when (config.type) {
            SNSMrtdInstructionView.Type.Card -> documentMoveOut(config, offsetXPercent = DOCUMENT_CARD_OFFSET_X, offsetYPercent = DOCUMENT_CARD_OFFSET_Y)
            SNSMrtdInstructionView.Type.Other -> documentMoveOut(config, offsetXPercent = DOCUMENT_OTHER_OFFSET_X, offsetYPercent = DOCUMENT_OTHER_OFFSET_Y)
        }

    private val phoneMoveIn: Animator
        get() = when (config.type) {
            SNSMrtdInstructionView.Type.Card -> phoneMoveIn(config, offsetXPercent = PHONE_CARD_OFFSET_X, offsetYPercent = PHONE_CARD_OFFSET_Y)
            SNSMrtdInstructionView.Type.Other -> phoneMoveIn(config, offsetXPercent = PHONE_OTHER_OFFSET_X, offsetYPercent = PHONE_OTHER_OFFSET_Y)
        }

    private val phoneMoveOut: Animator
        get() = when (config.type) {
            SNSMrtdInstructionView.Type.Card -> phoneMoveOut(config, offsetXPercent = PHONE_CARD_OFFSET_X, offsetYPercent = PHONE_CARD_OFFSET_Y)
            SNSMrtdInstructionView.Type.Other -> phoneMoveOut(config, offsetXPercent = PHONE_OTHER_OFFSET_X, offsetYPercent = PHONE_OTHER_OFFSET_Y)
        }
}

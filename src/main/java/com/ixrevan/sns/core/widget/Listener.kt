/*
 * Attaches itself to an animator when constructed. On each end it either runs a one-shot doOnEnd
 * callback or, while marked looping, restarts the animator. A cancel clears the looping flag and
 * detaches it.
 */
package com.ixrevan.sns.core.widget

import android.animation.Animator

internal class Listener(
    val animator: Animator,
    isLooping: Boolean
) : Animator.AnimatorListener {
    var doOnEnd: (() -> Unit)? = null
    var isLooping: Boolean = isLooping
        private set

    init {
        animator.addListener(this)
    }

    override fun onAnimationRepeat(animation: Animator) {}
    override fun onAnimationCancel(animation: Animator) {
        isLooping = false
        animation.removeListener(this)
    }

    override fun onAnimationEnd(animation: Animator) {
        // A pending callback replaces the restart, so a loop stops once a queued callback has run.
        doOnEnd?.let {
            it.invoke()
            doOnEnd = null
        } ?: run {
            if (isLooping) {
                animation.start()
            }
        }
    }

    override fun onAnimationStart(animation: Animator) {}
}

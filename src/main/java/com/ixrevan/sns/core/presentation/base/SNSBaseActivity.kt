package com.ixrevan.sns.core.presentation.base

import androidx.appcompat.app.AppCompatActivity
import com.ixrevan.sns.internal.core.common.FinishReason
import com.ixrevan.sns.internal.core.domain.ServiceLocator
import com.ixrevan.sns.internal.features.presentation.result.FinishResult

/**
 * Host of the SDK's screens: it owns the [ServiceLocator] they take their repositories from.
 */
internal abstract class SNSBaseActivity : AppCompatActivity() {

    /**
     * Every hosted fragment reads this through BaseFragmentDelegate.serviceLocator, so it must be
     * ready before any of them uses it.
     */
    abstract val serviceLocator: ServiceLocator

    /**
     * A screen finished the flow; [result] tells how a verification step ended, when it did.
     */
    open fun onFinish(reason: FinishReason, result: FinishResult?) {
        // The default ignores reason and result. Subclasses that report them override this.
        finish()
    }
}

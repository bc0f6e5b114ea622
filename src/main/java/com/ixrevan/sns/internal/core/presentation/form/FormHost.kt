package com.ixrevan.sns.internal.core.presentation.form

/**
 * A fragment that hosts a form fragment and gives it the view model behind the form.
 */
internal interface FormHost {
    fun getFormViewModel(): FormViewModel
}

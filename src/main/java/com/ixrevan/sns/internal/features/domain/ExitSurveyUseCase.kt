package com.ixrevan.sns.internal.features.domain

import com.ixrevan.sns.internal.core.domain.ServiceLocator
import com.ixrevan.sns.internal.core.presentation.form.FormViewModel
import com.ixrevan.sns.internal.core.presentation.form.model.FormItem
import com.ixrevan.sns.internal.features.data.model.common.remote.response.FormField

/**
 * The exit survey's options are the keys with a "sns_exit_survey_option_" text.
 */
internal class ExitSurveyUseCase(private val serviceLocator: ServiceLocator) {

    /**
     * Any text named sns_exit_survey_option_<key> adds an option, e.g.
     * "sns_exit_survey_option_price" gives "price". Sorting keeps the order stable whatever order
     * the map has.
     */
    fun options(): List<String> = serviceLocator.dynamicRepository.fetch().strings.stringMap.keys
        .filter { it.startsWith(OPTION_PREFIX) }
        .map { it.removePrefix(OPTION_PREFIX) }
        .sorted()

    /**
     * One page with a tick box per option; each pair is the option and its text.
     */
    fun createPage(title: String?, options: List<Pair<String, String>>): FormViewModel.Page =
        FormViewModel.Page(0, title, null, options.map { (option, text) ->
            FormItem.BoolFormItem(FormField(id = option, title = text), SECTION_ID)
        })

    private companion object {
        const val OPTION_PREFIX = "sns_exit_survey_option_"
        const val SECTION_ID = "exit_survey"
    }
}

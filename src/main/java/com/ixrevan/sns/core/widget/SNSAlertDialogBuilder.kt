package com.ixrevan.sns.core.widget

import android.content.Context
import android.graphics.drawable.ColorDrawable
import androidx.appcompat.app.AlertDialog
import com.ixrevan.sns.core.presentation.helper.ThemeMetricHelper
import com.ixrevan.sns.core.theme.SNSColorElement

class SNSAlertDialogBuilder(context: Context) : AlertDialog.Builder(context) {

    companion object {
        /** Shows [dialog] on the theme's sheet colour, which dialogs share with bottom sheets. */
        @JvmStatic
        fun showWithTheme(dialog: AlertDialog) {
            dialog.show()
            val window = dialog.window ?: return
            val theme = ThemeMetricHelper.currentTheme() ?: return
            ThemeMetricHelper.color(theme, SNSColorElement.BOTTOM_SHEET_BACKGROUND, ThemeMetricHelper.isNightMode(window.decorView))
                ?.let { window.setBackgroundDrawable(ColorDrawable(it)) }
        }
    }
}

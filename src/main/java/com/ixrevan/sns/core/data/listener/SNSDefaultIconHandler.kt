package com.ixrevan.sns.core.data.listener

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat

/**
 * The SDK's own icons: "Group/Name" is the bundled drawable sns_ic_name; keys without one (flags,
 * the intro's images) give null.
 */
internal object SNSDefaultIconHandler : SNSIconHandler {
    override fun onResolveIcon(context: Context, key: String): Drawable? {
        // Only the part after the last '/' counts, lower-cased: "Mrtd/NfcSuccess" gives
        // sns_ic_nfcsuccess. A key without '/' is used whole.
        val name = "sns_ic_" + key.substringAfterLast('/').lowercase()
        val id = context.resources.getIdentifier(name, "drawable", context.packageName)
        // getIdentifier returns 0 when no drawable has that name, which gives null here.
        return if (id == 0) null else ContextCompat.getDrawable(context, id)
    }
}

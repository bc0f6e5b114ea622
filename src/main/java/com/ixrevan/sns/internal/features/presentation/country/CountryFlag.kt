/*
 * Resolves a country's flag drawable by normalizing its code and asking the shared icon handler
 * for a lowercased key under the Flag prefix.
 */
package com.ixrevan.sns.internal.features.presentation.country

import android.content.Context
import android.graphics.drawable.Drawable
import com.ixrevan.sns.internal.core.common.CountryCodeHelper
import com.ixrevan.sns.internal.core.common.DependencyHolder

internal fun CountryItem.getFlagDrawable(context: Context): Drawable? {
    val alpha2 = CountryCodeHelper.normalizeCountryCode(this.code)
    // If normalization yields "DE", the key is "Flag/de"; a null result leaves the caller without
    // a flag.
    return DependencyHolder.iconHandler.onResolveIcon(context, "Flag/${alpha2.lowercase()}")
}

package com.ixrevan.sns.core.data.listener

import android.content.Context
import android.graphics.drawable.Drawable

/** Resolves the SDK's icons by name; null leaves the view without that icon. */
interface SNSIconHandler {

    fun onResolveIcon(context: Context, key: String): Drawable?

    enum class SNSCommonIcons(val imageName: String) {
        MRTD_IDCARD("Mrtd/IdCard"),
        MRTD_PASSPORT("Mrtd/Passport"),
        MRTD_PHONE("Mrtd/Phone"),
        MRTD_NFC("Mrtd/Nfc"),
        MRTD_NFC_SUCCESS("Mrtd/NfcSuccess"),
        ICON_LAUNCH("Icons/Launch"),
        WARNING("Icons/Warning"),
        CLOSE("Icons/Close"),
        SEARCH("Icons/Search"),
    }

    /** Icons of the eID screens. */
    enum class SNSEidIcons(val imageName: String) {
        LEGAL("Eid/Legal"),
        PIN_LETTER("Eid/PinLetter"),
        SUCCESS("Eid/Success"),
        FAILURE("Eid/Failure"),
    }
}

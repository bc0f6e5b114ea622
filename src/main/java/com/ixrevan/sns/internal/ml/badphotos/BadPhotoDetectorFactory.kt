package com.ixrevan.sns.internal.ml.badphotos

import android.content.Context
import com.ixrevan.sns.internal.features.data.model.common.DocumentType
import okhttp3.OkHttpClient

/**
 * Settings of the defect check of [documentType] photos: the model the backend serves at
 * [modelUrl] and the client that fetches it.
 */
internal class BadPhotoDetector(
    val context: Context,
    val httpClient: OkHttpClient,
    val modelUrl: String,
    val documentType: DocumentType,
)

/**
 * Callers get null when the check is off and must handle that. The application context is kept, so
 * a detector that outlives a screen does not hold that Activity.
 */
internal object BadPhotoDetectorFactory {
    /** A detector for [documentType], or null when the check is off. */
    fun create(
        context: Context,
        httpClient: OkHttpClient,
        url: String,
        isEnabled: Boolean,
        documentType: DocumentType,
    ): BadPhotoDetector? = if (isEnabled) BadPhotoDetector(context.applicationContext, httpClient, url, documentType) else null
}

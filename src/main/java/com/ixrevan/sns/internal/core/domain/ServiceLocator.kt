package com.ixrevan.sns.internal.core.domain

import android.content.Context
import com.google.gson.Gson
import com.ixrevan.sns.internal.features.data.repository.applicant.ApplicantApi
import com.ixrevan.sns.internal.features.data.repository.applicant.ApplicantRemoteSourceImpl
import com.ixrevan.sns.internal.features.data.repository.applicant.ApplicantRepository
import com.ixrevan.sns.internal.features.data.repository.applicant.ApplicantRepositoryImpl
import com.ixrevan.sns.internal.features.data.repository.common.CommonRepository
import com.ixrevan.sns.internal.features.data.repository.documents.DocumentsRepository
import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicRepository
import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicRepositoryImpl
import com.ixrevan.sns.internal.features.data.repository.extensions.ExtensionProvider
import com.ixrevan.sns.internal.features.data.repository.sumsubid.LoggingLoginRepository
import com.ixrevan.sns.internal.features.data.repository.sumsubid.SumsubIdApi
import com.ixrevan.sns.internal.features.data.repository.sumsubid.SumsubIdDataSource
import com.ixrevan.sns.internal.features.data.repository.sumsubid.SumsubIdRepository
import com.ixrevan.sns.internal.features.data.repository.sumsubid.SumsubIdRepositoryImpl
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.io.File

/**
 * Builds, once per SDK launch, what the screens use: the REST client for [environment] and the
 * repositories over it.
 */
class ServiceLocator(context: Context, internal val environment: Environment) {

    /**
     * Launch settings: the backend's base URL and the applicant of this session.
     */
    data class Environment(val url: String, val applicantId: String)

    internal val context: Context = context.applicationContext

    internal val json: Gson = Gson()

    internal val httpClient: OkHttpClient by lazy { OkHttpClient.Builder().build() }

    private val retrofit: Retrofit by lazy {
        Retrofit.Builder()
            .baseUrl(environment.url)
            .client(httpClient)
            .addConverterFactory(GsonConverterFactory.create(json))
            .build()
    }

    private val applicantRemoteSource by lazy {
        ApplicantRemoteSourceImpl(retrofit.create(ApplicantApi::class.java), json, environment.applicantId)
    }

    internal val applicantRepository: ApplicantRepository by lazy { ApplicantRepositoryImpl(applicantRemoteSource) }

    internal val commonRepository: CommonRepository by lazy { CommonRepository() }

    internal val dynamicRepository: DynamicRepository by lazy { DynamicRepositoryImpl(this.context, applicantRemoteSource) }

    internal val documentsRepository: DocumentsRepository by lazy {
        DocumentsRepository(File(this.context.cacheDir, "sns_documents"))
    }

    internal val extensionsRepository: ExtensionProvider by lazy { ExtensionProvider() }

    internal val sumsubIdRepository: SumsubIdRepository by lazy {
        SumsubIdRepositoryImpl(SumsubIdDataSource(retrofit.create(SumsubIdApi::class.java)), LoggingLoginRepository())
    }
}

/*
 * Serves the identity and the applicant through two DataKeeper instances that run remoteSource
 * calls on Dispatchers.IO inside one shared scope. The texts are built on first use by reflection
 * over the generated R.string fields. getIdentity passes the caller's reload flag on, while
 * getApplicant always passes false.
 */
package com.ixrevan.sns.internal.features.data.repository.dynamic

import android.content.Context
import com.ixrevan.sns.R
import com.ixrevan.sns.internal.features.data.model.common.Applicant
import com.ixrevan.sns.internal.features.data.model.common.remote.response.IdentityResponse
import com.ixrevan.sns.internal.features.data.repository.applicant.ApplicantRemoteSource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * Applicant and identity are loaded once through the remote source and kept; texts are the
 * string resources whose names start with "sns_".
 */
internal class DynamicRepositoryImpl(
    private val context: Context,
    private val remoteSource: ApplicantRemoteSource,
) : DynamicRepository {

    /**
     * SupervisorJob keeps one keeper's failed load from cancelling the scope and with it the other
     * keeper's loads.
     */
    private val scope = CoroutineScope(SupervisorJob())

    private val identity = DataKeeper<IdentityResponse, Unit>(scope, Dispatchers.IO, { _, _ -> remoteSource.getIdentity() }, "Identity")
    private val applicant = DataKeeper<Applicant, Unit>(scope, Dispatchers.IO, { _, _ -> remoteSource.getApplicant() }, "Applicant")

    /**
     * Built once: each matching field's static int id is read with getInt(null) and resolved
     * through the context, and the resulting map is kept for the life of this object.
     */
    private val strings by lazy {
        DynamicRepository.RepositoryStrings(
            R.string::class.java.fields
                .filter { it.name.startsWith("sns_") }
                .associate { it.name to context.getString(it.getInt(null)) }
        )
    }

    override suspend fun getIdentity(reload: Boolean) = identity.getOrThrow(reload)

    override suspend fun getApplicant() = applicant.getOrThrow(false)

    override fun fetch() = DynamicRepository.Data(strings)
}

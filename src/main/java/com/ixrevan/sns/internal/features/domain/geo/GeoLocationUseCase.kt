/*
 * Declares no members beyond its four constructor dependencies: the applicant, common and dynamic
 * repositories and a Gson instance.
 */
package com.ixrevan.sns.internal.features.domain.geo

import com.google.gson.Gson
import com.ixrevan.sns.internal.features.data.repository.applicant.ApplicantRepository
import com.ixrevan.sns.internal.features.data.repository.common.CommonRepository
import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicRepository

internal class GeoLocationUseCase(
    private val applicantRepository: ApplicantRepository,
    private val commonRepository: CommonRepository,
    private val dataRepository: DynamicRepository,
    private val json: Gson,
)

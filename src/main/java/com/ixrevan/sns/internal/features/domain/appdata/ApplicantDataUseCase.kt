package com.ixrevan.sns.internal.features.domain.appdata

import com.ixrevan.sns.internal.core.domain.ServiceLocator

internal class ApplicantDataUseCase(private val serviceLocator: ServiceLocator)

package com.ixrevan.sns.internal.features.data.repository.common

/**
 * Shared by every screen; handed to the view models and the error mapper.
 */
internal class CommonRepository

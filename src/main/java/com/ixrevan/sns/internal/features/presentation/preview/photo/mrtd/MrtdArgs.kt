/*
 * Holds the string keys for the MRTD screen's arguments and a tag string for this module.
 */
package com.ixrevan.sns.internal.features.presentation.preview.photo.mrtd

internal object MrtdArgs {
    const val MODULE_TAG = "SumSubMRTD"

    const val ARG_APPLICANT = "ARGS_APPLICANT"
    const val ARG_ID_DOC_TYPE = "ARGS_IDDOCTYPE"
    const val ARG_ID_DOC_SET_TYPE = "ARGS_IDDOCSETTYPE"
    const val ARG_COUNTRY = "ARGS_COUNTRY"
    const val ARG_MRTD_SEED = "ARGS_MRTDSEED"
    const val ARG_MRTD_DATA_FILES_TO_READ = "ARGS_MRTD_DATA_FILES_TO_READ"
    const val ARG_IMAGE_ID = "ARGS_IMAGE_ID"
    const val ARG_IS_OPTIONAL = "ARGS_IS_OPTIONAL"
    /**
     * Writer and reader must use the same constant, because changing a key's value leaves bundles
     * written under the old value unreadable.
     */
    const val ARG_ATTEMPTS_TO_SKIP = "ARGS_ATTEMPTS_TO_SKIP"

}

package com.ixrevan.sns.internal.features.presentation.preview.photo.poa

/**
 * Keys for the proof-of-address screen and its embedded form.
 */
internal object ProofOfAddressArgs {
    /**
     * Form name handed to FormFragment.newInstance to pick which form is shown.
     */
    const val PROOF_OF_ADDRESS_NAME = "SNSProofOfAddress"
    const val ARG_DOCUMENT = "ARGS_DOCUMENT"
}

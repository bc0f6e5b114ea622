package com.ixrevan.sns.internal.core.analytics

internal enum class Screen {
    ESignDocumentPreviewScreen,
    ESignOtpConfirmationScreen,
    ESignDocumentsScreen,
    ESignAgreementScreen,
    ESignFinishScreen,
    OtpConfirmationScreen,
    ConfirmationCodeScreen,
    ProofOfAddressPreviewScreen,
    ProofOfAddressFormScreen,
    ApplicantDataScreen,
    MrtdScreen,
    EidScreen,
    CountriesScreen;

    companion object {
        fun fromName(name: String): Screen? = entries.firstOrNull { it.name == name }
    }
}

internal enum class Control { ContinueButton, ListItem, RetryButton }

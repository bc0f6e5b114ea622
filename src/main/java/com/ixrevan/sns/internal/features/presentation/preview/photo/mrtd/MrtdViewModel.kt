/*
 * Drives the MRTD chip-reading step. onLoad stores the step's settings in the SavedStateHandle
 * once, using the presence of a stored seed as the check, and shows the intro. onStartReading then
 * moves to Reading and registers for chips with NfcField. A chip is read with the stored seed and
 * file list, the result is sent through dataSource.submit, and the step finishes. A failed read
 * raises an attempts counter in the handle and listens again; a failed send keeps the files so the
 * error's retry can resend them. Arguments and attempts both live in the handle, so they survive a
 * recreated view model.
 */
package com.ixrevan.sns.internal.features.presentation.preview.photo.mrtd

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.ixrevan.sns.core.data.listener.SNSIconHandler.SNSCommonIcons
import com.ixrevan.sns.core.presentation.base.BaseComponent
import com.ixrevan.sns.core.presentation.base.BaseStateViewModel
import com.ixrevan.sns.core.widget.SNSMrtdInstructionView
import com.ixrevan.sns.internal.core.presentation.helper.camera.IntroState
import com.ixrevan.sns.internal.core.presentation.intro.StepInfo
import com.ixrevan.sns.internal.features.data.model.common.AppError
import com.ixrevan.sns.internal.features.data.repository.common.CommonRepository
import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicRepository
import com.ixrevan.sns.internal.features.domain.MrtdDataSource
import com.ixrevan.sns.internal.log.LogTags
import device.NfcField
import device.PassportChip
import kotlinx.coroutines.launch

/**
 * View model of the MRTD (chip reading) screen; its arguments are the [MrtdArgs] keys in [handle].
 * The intro first, then it waits for the chip, reads the files it is told to and sends them; a
 * failed read counts an attempt, and an optional step offers Skip after the given number.
 */
internal class MrtdViewModel(
    private val handle: SavedStateHandle,
    private val dataSource: MrtdDataSource,
    private val commonRepository: CommonRepository,
    private val dynamicRepository: DynamicRepository,
) : BaseStateViewModel<MrtdViewModel.State>(commonRepository, dynamicRepository) {

    sealed class State : BaseComponent.ViewStateMarker {
        object Loading : State()
        data class Intro(val intro: IntroState.Intro) : State()
        data class Reading(
            val title: String?,
            val subtitle: String?,
            val status: String?,
            val animation: SNSMrtdInstructionView.State,
            val isIdCard: Boolean,
            val canSkip: Boolean,
        ) : State()
    }

    /**
     * Throws if the argument is missing; the load and error paths depend on it.
     */
    private val idDocSetType: String get() = handle[MrtdArgs.ARG_ID_DOC_SET_TYPE]!!
    /**
     * The count of failed reads is kept in the handle rather than in a field, so it survives
     * recreation.
     */
    private val attempts: Int get() = handle[KEY_ATTEMPTS] ?: 0
    /**
     * NFC is assumed on until the fragment reports otherwise.
     */
    private var nfcEnabled = true
    /**
     * Holds the files whose send failed, waiting for onHandleError to resend them; it is null when
     * nothing is waiting.
     */
    private var pendingFiles: List<ByteArray>? = null

    override fun getDefaultState(): State = State.Loading

    override suspend fun onPrepare() = onLoad()

    /** Fills the arguments from the step's document when the saved state has none yet, then shows the intro. */
    override fun onLoad() {
        viewModelScope.launch {
            // A stored seed means the settings were already loaded, so a recreated view model
            // skips the fetch. A null settings result is turned into an error and reported through
            // throwError.
            if (handle.get<String>(MrtdArgs.ARG_MRTD_SEED) == null) {
                val settings = runCatching { dataSource.settings(idDocSetType) ?: error("No document to read for $idDocSetType") }
                    .getOrElse { return@launch throwError(it, idDocSetType) }
                handle[MrtdArgs.ARG_ID_DOC_TYPE] = settings.idDocType
                handle[MrtdArgs.ARG_COUNTRY] = settings.country
                handle[MrtdArgs.ARG_MRTD_SEED] = settings.mrtdSeed
                // The list is copied into an ArrayList, a type that a SavedStateHandle can store.
                handle[MrtdArgs.ARG_MRTD_DATA_FILES_TO_READ] = ArrayList(settings.mrtdDataFilesToRead)
                handle[MrtdArgs.ARG_IMAGE_ID] = settings.imageId
                handle[MrtdArgs.ARG_IS_OPTIONAL] = settings.isOptional
                handle[MrtdArgs.ARG_ATTEMPTS_TO_SKIP] = settings.attemptsToSkip
            }
            // The stored country is passed along with the intro content.
            updateState { State.Intro(IntroState.Intro(StepInfo(), introData(), handle[MrtdArgs.ARG_COUNTRY])) }
        }
    }

    private fun introData(): Map<String, Any?> {
        // ID_CARD picks the ID-card picture; any other document type, or no stored type, picks the
        // passport one.
        val documentIcon = if (isIdCard()) SNSCommonIcons.MRTD_IDCARD else SNSCommonIcons.MRTD_PASSPORT
        return mapOf(
            "title" to getString("sns_mrtd_intro_title"),
            "subtitle" to getString("sns_mrtd_intro_subtitle"),
            "contentBlocks" to listOf(
                mapOf("type" to "image", "image" to documentIcon.imageName),
                mapOf("type" to "do", "image" to SNSCommonIcons.MRTD_NFC.imageName,
                    "header" to getString("sns_mrtd_intro_do_header"), "text" to getString("sns_mrtd_intro_do_text")),
                mapOf("type" to "dont", "image" to SNSCommonIcons.MRTD_PHONE.imageName,
                    "header" to getString("sns_mrtd_intro_dont_header"), "text" to getString("sns_mrtd_intro_dont_text")),
            ),
            "actionTitle" to getString("sns_mrtd_intro_action"),
        )
    }

    private fun isIdCard() = handle.get<String>(MrtdArgs.ARG_ID_DOC_TYPE) == "ID_CARD"

    /**
     * canSkip needs an optional step and at least ARG_ATTEMPTS_TO_SKIP failed reads. With a limit
     * of 2 it is false after one failure and true after the second. With no stored limit, an
     * optional step can be skipped at once. {reason} in the status becomes the given reason, or
     * empty text when there is none.
     */
    private fun reading(statusKey: String, animation: SNSMrtdInstructionView.State, reason: String? = null) = State.Reading(
        getString("sns_mrtd_reading_title"),
        getString("sns_mrtd_reading_subtitle"),
        getString(statusKey)?.replace("{reason}", reason.orEmpty()),
        animation,
        isIdCard(),
        handle.get<Boolean>(MrtdArgs.ARG_IS_OPTIONAL) == true && attempts >= (handle.get<Int>(MrtdArgs.ARG_ATTEMPTS_TO_SKIP) ?: 0),
    )

    /** The user has read the intro: wait for the chip. */
    fun onStartReading() {
        updateState { reading("sns_mrtd_status_waiting", SNSMrtdInstructionView.State.INITIAL) }
        // The state switches to Reading before listening starts, and onNfcEnabledChange checks for
        // that state before registering again.
        listen()
    }

    /** A chip can only arrive while NFC is on and the screen waits for one. */
    fun onNfcEnabledChange(enabled: Boolean) {
        nfcEnabled = enabled
        // Registration is renewed only while reading, so the intro never starts listening; with
        // NFC off the registration is a null callback.
        if (currentState() is State.Reading) listen()
    }

    private fun listen() = NfcField.listen(if (nfcEnabled) ::onChip else null)

    private fun onChip(chip: PassportChip) {
        // Listening stops before the read so that a second chip can't start another read in the
        // meantime.
        NfcField.listen(null)
        viewModelScope.launch {
            updateState { reading("sns_mrtd_status_reading", SNSMrtdInstructionView.State.PROGRESS) }
            runCatching { chip.read(handle[MrtdArgs.ARG_MRTD_SEED]!!, handle[MrtdArgs.ARG_MRTD_DATA_FILES_TO_READ]!!) }
                .onSuccess { files ->
                    updateState { reading("sns_mrtd_status_read", SNSMrtdInstructionView.State.SUCCESS) }
                    submit(files)
                }
                .onFailure { e ->
                    LogTags.i(MrtdArgs.MODULE_TAG, "Chip not read: $e")
                    // The attempt is counted before the new state is built, so reading() already
                    // sees it when deciding canSkip.
                    handle[KEY_ATTEMPTS] = attempts + 1
                    updateState { reading("sns_mrtd_status_failed", SNSMrtdInstructionView.State.INITIAL, e.message) }
                    // Listening resumes so the same chip or another one can be tried without
                    // pressing start again.
                    listen()
                }
        }
    }

    /** An optional step is left without the chip's data. */
    fun onSkip() {
        // Stops listening, then sends an empty file list.
        NfcField.listen(null)
        submit(emptyList())
    }

    private fun submit(files: List<ByteArray>) {
        viewModelScope.launch {
            runCatching {
                dataSource.submit(
                    handle[MrtdArgs.ARG_APPLICANT]!!, handle[MrtdArgs.ARG_IMAGE_ID]!!, handle[MrtdArgs.ARG_COUNTRY]!!,
                    handle[MrtdArgs.ARG_ID_DOC_TYPE]!!, files,
                )
            }.onSuccess { finish() }.onFailure {
                // The files are kept so the error's retry resends them instead of reloading the
                // step.
                pendingFiles = files
                throwError(it, idDocSetType)
            }
        }
    }

    /** Retries what failed: sending the files, else loading the step. */
    override fun onHandleError(error: AppError) {
        // The pending files are cleared before resending, and a new failure stores them again.
        // With nothing pending, the load is retried instead.
        pendingFiles?.let {
            pendingFiles = null
            submit(it)
        } ?: onLoad()
    }

    override fun onCleared() {
        // Clears the NfcField callback so that nothing refers to this view model after it is gone.
        NfcField.listen(null)
        super.onCleared()
    }

    companion object {
        const val MRTD_TYPE = "MRTD"
        /**
         * SavedStateHandle key of the failed-read counter.
         */
        private const val KEY_ATTEMPTS = "attempts"
    }
}

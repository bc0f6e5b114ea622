// Stand-in for the devices the SDK's NFC steps talk to, which this machine has none of: the chip of
// an e-passport (MRTD), the phone's NFC field that such a chip is held to, and an eID card with its
// reader. Each holds what its caller gives it, "arrives" when the caller says so, and refuses a
// wrong seed, PIN or CAN as the real chip does. Only what the SDK calls is here.
package device

import java.io.IOException

/** An e-passport's chip: its data files by name (e.g. "DG1"), opened only with [seed]. */
class PassportChip(private val seed: String, private val files: Map<String, ByteArray>) {

    /** The chip refused the access key, or lacks a file asked for. */
    class ReadException(message: String) : IOException(message)

    /** The files named, in that order. */
    fun read(seed: String, names: List<String>): List<ByteArray> {
        if (seed != this.seed) throw ReadException("The chip refused the access key")
        return names.map { files[it] ?: throw ReadException("The chip holds no $it") }
    }
}

/** The phone's NFC field: the SDK listens for a chip while it waits; the caller makes one arrive. */
object NfcField {
    @Volatile
    private var listener: ((PassportChip) -> Unit)? = null

    /** [listener] gets each chip held to the phone; null stops listening. */
    fun listen(listener: ((PassportChip) -> Unit)?) {
        this.listener = listener
    }

    /** Holds [chip] to the phone; false when nothing listens. */
    fun arrive(chip: PassportChip): Boolean = listener?.let { it(chip); true } ?: false
}

/** An eID card: the fields it holds, its [pin] and its [can]; after a wrong PIN it asks for the CAN too. */
class EidCard(internal val fields: Map<String, String>, private val pin: String, private val can: String) {
    internal var needsCan = false
        private set

    internal fun open(pin: String, can: String?): Boolean {
        if (needsCan && can != this.can) return false
        needsCan = pin != this.pin
        return !needsCan
    }
}

/** The eID card reader: started with a PIN (and CAN), it waits for a card, reads it and reports. */
object EidReader {

    interface Listener {
        fun onSearching()
        fun onProgress(percent: Int)
        fun onRead(fields: Map<String, String>)
        /** The card refused the PIN or CAN; [needsCan] when the next try must give the CAN. */
        fun onRefused(needsCan: Boolean)
    }

    private class Session(val pin: String, val can: String?, val listener: Listener)

    @Volatile
    private var session: Session? = null

    /** False when it can't start: a reading is already running. */
    fun start(pin: String, can: String?, listener: Listener): Boolean {
        if (session != null) return false
        session = Session(pin, can, listener)
        listener.onSearching()
        return true
    }

    fun cancel() {
        session = null
    }

    /** Puts [card] on the reader; false when no reading is running. */
    fun insert(card: EidCard): Boolean {
        val session = session ?: return false
        this.session = null
        for (percent in listOf(0, 50, 100)) session.listener.onProgress(percent)
        if (card.open(session.pin, session.can)) session.listener.onRead(card.fields) else session.listener.onRefused(card.needsCan)
        return true
    }
}

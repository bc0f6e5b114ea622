/*
 * Streams a file into an OkHttp request in 100 KB chunks, reporting upload percentage and
 * completion to an optional listener. The file must be set, because both methods dereference it
 * with !!.
 */
package com.ixrevan.sns.internal.features.data.utils

import java.io.File
import java.io.FileInputStream
import java.io.IOException
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okio.BufferedSink

internal class ProgressRequestBody(
    val file: File? = null,
    val contentType: String? = null,
    val listener: ProgressListener? = null,
) : RequestBody() {

    @Throws(IOException::class)
    override fun contentLength(): Long {
        return file!!.length()
    }

    override fun contentType(): MediaType? {
        return "$contentType/*".toMediaTypeOrNull()
    }

    @Throws(IOException::class)
    override fun writeTo(sink: BufferedSink) {
        val fileLength = file!!.length()
        val buffer = ByteArray(102400)
        val input = FileInputStream(file)
        var uploaded: Long = 0
        var progress = 0
        try {
            var read: Int
            // An empty file returns -1 at once, so no callback fires and no division by zero
            // occurs. For a 1,000,000-byte file, the second pass counts 102400 bytes, which is 10
            // percent, and reports it.
            while (input.read(buffer).also { read = it } != -1) {
                // Progress is reported only once it has advanced by more than one percent
                val curProgress = (100 * uploaded / fileLength).toInt()
                if (curProgress > progress + 1) {
                    listener?.onProgress(curProgress)
                    progress = curProgress
                }
                uploaded += read.toLong()
                if (uploaded == fileLength) {
                    // Fires once all bytes are read, before the last chunk is written to the sink.
                    listener?.onComplete()
                }
                sink.write(buffer, 0, read)
            }
        } finally {
            input.close()
        }
    }

    interface ProgressListener {
        fun onProgress(percentage: Int)
        fun onComplete()
    }

}

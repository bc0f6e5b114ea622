/*
 * Decodes file page thumbnails on the IO dispatcher, shows them in ImageViews and caches them in
 * memory. jobsByView tracks one pending decode per view, and a new load for the same view cancels
 * the old one. cancelAll stops every pending decode and empties the cache.
 */
package com.ixrevan.sns.internal.core.presentation.util

import android.graphics.Bitmap
import android.util.LruCache
import android.view.View
import android.widget.ImageView
import com.ixrevan.sns.internal.core.common.decode
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class ThumbnailLoader(
    private val scope: CoroutineScope
) {
    private val jobsByView = ConcurrentHashMap<View, Job>()
    private val dispatcher = Dispatchers.IO

    /**
     * The heap limit in KB, the unit sizeOf uses; the cache gets a quarter of it, e.g. 256 MB
     * gives a 65536 KB cache.
     */
    private val maxMemoryKb = (Runtime.getRuntime().maxMemory() / 1024).toInt()
    private val cache = BitmapCache(maxMemoryKb / 4)

    fun load(imageView: ImageView?, file: File, maxPhotoDimension: Int, page: Int) {
        imageView ?: return

        // Cancelling first stops a slower earlier decode from overwriting this request's image.
        jobsByView[imageView]?.cancel()

        // The key holds both path and page, so each page of one file is cached separately.
        val key = file.path to page
        val cached = cache[key]
        // A recycled bitmap cannot be drawn, so it counts as a miss and is decoded again.
        if (cached != null && !cached.isRecycled) {
            imageView.setImageBitmap(cached)
            return
        }

        val job = scope.launch(dispatcher) {
            val photoPageThumbnail = file.decode(maxPhotoDimension, page)
            // The cache write and the view update both happen on the main thread; a null decode
            // leaves the view unchanged.
            withContext(Dispatchers.Main) {
                photoPageThumbnail?.let {
                    cache.put(key, it)
                    imageView.setImageBitmap(it)
                }
            }
            jobsByView.remove(imageView)
        }

        jobsByView[imageView] = job
    }

    fun cancelAll() {
        jobsByView.forEach { it.value.cancel() }
        jobsByView.clear()
        cache.evictAll()
    }

    private class BitmapCache(maxSize: Int) : LruCache<Pair<String, Int>, Bitmap>(maxSize) {
        override fun sizeOf(key: Pair<String, Int>, value: Bitmap): Int {
            // Size in KB, the same unit as maxMemoryKb.
            return value.byteCount / 1024
        }
    }
}

/*
 * Holds bitmaps by integer key in memory, capped at 16 MiB counted by each bitmap's byte size,
 * creating missing ones on demand.
 */
package tanks.client.android.ui.resource

import android.graphics.Bitmap
import android.util.LruCache

class BitmapMemoryCache: LruCache<Int, Bitmap>(16 * 1024 * 1024) {
    override fun sizeOf(key: Int?, bitmap: Bitmap?): Int {
        return bitmap?.byteCount ?: 0
    }

    fun getOrCreate(key: Int, create: ()->Bitmap) : Bitmap {
        var res = get(key)
        if (res == null) {
            res = create()
            put(key, res)
        }
        return res
    }
}

package tanks.client.html5.mobile.lobby.components.news

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import java.net.URL
import java.util.concurrent.ConcurrentHashMap
import kotlin.concurrent.thread
import tanks.client.html5.mobile.lobby.components.R

/**
 * One news row. The picture is fetched off the main thread once per URL and kept in the adapter's
 * shared cache; a row recycled for other news meanwhile ignores the late picture.
 */
class NewsViewHolder(private val imageCache: ConcurrentHashMap<String, Bitmap>, view: View) : RecyclerView.ViewHolder(view) {
    var id: Long = 0
    val header: TextView = view.findViewById(R.id.news_header)
    val date: TextView = view.findViewById(R.id.news_date)
    val description: TextView = view.findViewById(R.id.news_description)
    private val image: ImageView = view.findViewById(R.id.news_image)

    fun setImageUrl(url: String) {
        image.setImageBitmap(imageCache[url])
        if (imageCache.containsKey(url) || url.isEmpty()) {
            return
        }
        val newsId = id
        thread(isDaemon = true) {
            val bitmap = try {
                URL(url).openStream().use { BitmapFactory.decodeStream(it) }
            } catch (e: Exception) {
                null
            } ?: return@thread
            imageCache[url] = bitmap
            image.post {
                if (id == newsId) {
                    image.setImageBitmap(bitmap)
                }
            }
        }
    }
}

/*
 * Binds news items from the fragment-supplied state into recycler rows, each with a header, a
 * short date in the device's format, an image loaded through a bitmap cache shared by all rows,
 * and an HTML description. Placeholders in the description are filled from the current user and
 * locale before the HTML is parsed, and each link span is swapped for a NewsURLSpan so clicks can
 * go through the store. `state` must be set before the adapter is attached, because the item count
 * and every bind read it.
 */
package tanks.client.html5.mobile.lobby.components.news

import alternativa.ServiceDelegate
import alternativa.osgi.service.locale.LocaleService

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.support.v7.widget.RecyclerView
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.ViewGroup

import com.minofen.redux.Store
import com.pixplicity.htmlcompat.HtmlCompat

import java.text.DateFormat
import java.util.Date
import java.util.concurrent.ConcurrentHashMap

import tanks.client.html5.lobby.redux.TOState
import tanks.client.html5.lobby.redux.ranks.getRankName
import tanks.client.html5.mobile.lobby.components.R

class NewsAdapter(
        private val gateway: Store<TOState>,
        private val context: Context)
    : RecyclerView.Adapter<NewsViewHolder>() {

    /**
     * Handed to every holder this adapter creates, so a bitmap stored by one row is visible to the
     * others.
     */
    val imageCache = ConcurrentHashMap<String, Bitmap>()

    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException; the fragment
     * sets it before attaching the adapter and again on each change.
     */
    lateinit var state: NewsFragment.State

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NewsViewHolder =
            NewsViewHolder(imageCache, LayoutInflater
                    .from(parent.context)
                    .inflate(R.layout.news_item, parent, false)
            )

    override fun getItemCount(): Int = state.news.size

    override fun onBindViewHolder(holder: NewsViewHolder, position: Int) {
        val news = state.news[position]
        holder.id = news.id
        holder.header.text = news.header
        // Seconds become milliseconds, e.g. 1_000_000 becomes 1_000_000_000; the Long literal
        // keeps the product in Long arithmetic.
        val date = Date(news.dateInSeconds * 1000L)
        val dateFormat = DateFormat.getDateInstance(DateFormat.SHORT)
        holder.date.text = dateFormat.format(date)
        holder.setImageUrl(news.imageUrl)
        val user = state.user
        // Substitution happens before HTML parsing, so any markup inside the user's uid or rank
        // name is parsed as HTML too.
        val strWithTemplate = news.description
                .replace("%USERNAME%", user.uid)
                .replace("%RANK_NUM%", user.rank.toString())
                .replace("%LOCALE%", localeService.language.id())
                .replace("%RANK%", getRankName(user.rank, user.rankNames))

        // Only DefensiveURLSpan instances are replaced, by a NewsURLSpan carrying the same url;
        // every other span is returned unchanged.
        val descriptionSpanned = HtmlCompat.fromHtml(context, strWithTemplate, 0,
                null, null, object : HtmlCompat.SpanCallback {
            override fun onSpanCreated(cls: String?, span: Any?): Any? {
                return if (span is HtmlCompat.DefensiveURLSpan) {
                    NewsURLSpan(gateway, span)
                } else span
            }
        })
        // Without a LinkMovementMethod the TextView does not pass taps to the link spans, so their
        // onClick would never run.
        holder.description.movementMethod = LinkMovementMethod.getInstance()
        holder.description.text = descriptionSpanned
        holder.description.setLinkTextColor(Color.parseColor("#ff78f73a"))
    }

    companion object {
        /**
         * A single instance, resolved through ServiceDelegate, serves every adapter.
         */
        private val localeService: LocaleService by ServiceDelegate<LocaleService>(LocaleService::class, null)
    }
}

/*
 * Link span for news text that turns in-game shop links into store navigation. Any url containing
 * "http:" or "https:", and any other url without "event", falls back to the default link handling.
 * For an event url, the "event:shop/" prefix is removed and the rest is uppercased, trimmed and
 * looked up as a ShopCategoryEnum. A match dispatches GoTo(Shop) and plays a click sound; an
 * unknown name is only logged.
 */
package tanks.client.html5.mobile.lobby.components.news

import alternativa.AlternativaLogger
import alternativa.ServiceDelegate
import alternativa.audio.service.UiSoundResources

import android.view.View

import com.minofen.redux.Store
import com.pixplicity.htmlcompat.HtmlCompat

import projects.tanks.multiplatform.commons.types.ShopCategoryEnum

import tanks.client.html5.lobby.redux.TOState
import tanks.client.html5.lobby.redux.navigation.NavigationActions
import tanks.client.html5.lobby.redux.navigation.NavigationRoot
import tanks.client.html5.mobile.lobby.components.R

class NewsURLSpan(private val gateway: Store<TOState>,
                  span: HtmlCompat.DefensiveURLSpan) :
        HtmlCompat.DefensiveURLSpan(span.url) {
    private val soundResources: UiSoundResources by ServiceDelegate<UiSoundResources>(UiSoundResources::class, null)

    override fun onClick(widget: View?) {
        // e.g. "event:shop/ abc " reaches valueOf as "ABC"; a url with "event" but no
        // "event:shop/" prefix is looked up whole.
        if (!url.contains("http:") && !url.contains("https:")) {
            if (url.contains("event")) {
                val link = this.url.replace("event:shop/", "")
                try {
                    // valueOf throws IllegalArgumentException for a name with no matching
                    // constant, which skips both the dispatch and the sound.
                    val res = ShopCategoryEnum.valueOf(link.uppercase().trim())
                    gateway.dispatch(NavigationActions.GoTo(NavigationRoot.Shop(res)))
                    soundResources.getOrCreate(R.raw.mouse_click).play()
                } catch (e: IllegalArgumentException) {
                    // do nothing, just log
                    AlternativaLogger.error(this, "link type = $link, message = $e", e)
                }
            } else {
                super.onClick(widget)
            }
        } else {
            super.onClick(widget)
        }
    }
}

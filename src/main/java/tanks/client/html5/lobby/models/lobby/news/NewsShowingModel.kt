/*
 * Copies the news items the server sends into the lobby's Redux store. When the object loads, the
 * item list from its init parameters is dispatched as a set action. After that, the server adds or
 * removes single items through the two callbacks. Both load and add are followed by an
 * unread-counter action, so the counter is refreshed after the list changes.
 */
package tanks.client.html5.lobby.models.lobby.news

import alternativa.ServiceDelegate
import alternativa.client.model.ObjectLoadListener

import com.minofen.redux.model.ReduxToModelGateway

import projects.tanks.multiplatform.chat.models.news.showing.INewsShowingModelBase
import projects.tanks.multiplatform.chat.models.news.showing.NewsItemData
import projects.tanks.multiplatform.chat.models.news.showing.NewsShowingCC
import projects.tanks.multiplatform.chat.models.news.showing.NewsShowingModelBase

import tanks.client.html5.lobby.redux.TOState
import tanks.client.html5.lobby.redux.section.AddNewsItemAction
import tanks.client.html5.lobby.redux.section.RemoveNewsItemAction
import tanks.client.html5.lobby.redux.section.SetNewsItemAction
import tanks.client.html5.lobby.redux.section.UpdateUnreadNewsCounter

class NewsShowingModel : NewsShowingModelBase(), INewsShowingModelBase, ObjectLoadListener {
    /**
     * ServiceDelegate supplies the gateway instead of the constructor, and every dispatch in this
     * model goes through it.
     */
    private val gateway: ReduxToModelGateway<TOState> by ServiceDelegate()

    override fun objectLoaded() {
        // The cast expects the init parameter to be a NewsShowingCC. Any other type throws
        // ClassCastException here.
        val initParam = initParam as NewsShowingCC
        val setNewsItemAction = SetNewsItemAction(initParam.newsItems)
        gateway.dispatch(setNewsItemAction)
        // This is sent after the set action, so the counter update runs against the list that was
        // just stored.
        gateway.dispatch(UpdateUnreadNewsCounter)
    }

    override fun sendNewsItem(newsItemData: NewsItemData) {
        gateway.dispatch(AddNewsItemAction(newsItemData))
        gateway.dispatch(UpdateUnreadNewsCounter)
    }

    override fun removeNewsItem(id: Long) {
        gateway.dispatch(RemoveNewsItemAction(id))
    }
}

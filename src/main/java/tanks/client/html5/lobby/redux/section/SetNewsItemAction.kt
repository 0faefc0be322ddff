/*
 * Redux action carrying a list of news items to set.
 */
package tanks.client.html5.lobby.redux.section

import com.minofen.redux.Action

import projects.tanks.multiplatform.chat.models.news.showing.NewsItemData

data class SetNewsItemAction(val news: List<NewsItemData>) : Action

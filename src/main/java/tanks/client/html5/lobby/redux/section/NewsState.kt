/*
 * Immutable news list with its unread count, empty and zero by default.
 */
package tanks.client.html5.lobby.redux.section

import projects.tanks.multiplatform.chat.models.news.showing.NewsItemData

data class NewsState(
    val news: List<NewsItemData> = emptyList(),
    val unreadNewsCounter: Int = 0,
)

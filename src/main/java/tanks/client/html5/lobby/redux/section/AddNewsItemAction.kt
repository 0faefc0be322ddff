/*
 * Action carrying a single news item to be added.
 */
package tanks.client.html5.lobby.redux.section

import com.minofen.redux.Action
import projects.tanks.multiplatform.chat.models.news.showing.NewsItemData

data class AddNewsItemAction(
    val news: NewsItemData
) : Action

/*
 * Reduces news actions into NewsState and keeps the list newest first. It also holds the storage
 * service and last-read key that other files in this package use.
 */
package tanks.client.html5.lobby.redux.section

import alternativa.ServiceDelegate
import alternativa.osgi.service.storage.StorageService
import projects.tanks.multiplatform.chat.models.news.showing.NewsItemData

fun newsReducer(action: Any, state: NewsState): NewsState =
    when (action) {
        is SetNewsItemAction -> {
            state.copy(news = action.news.sortedBy { sort(it) })
        }
        is AddNewsItemAction -> {
            // Appended items are re-sorted, and duplicates by id are not merged.
            state.copy(news = (state.news + action.news).sortedBy { sort(it) })
        }
        is RemoveNewsItemAction -> {
            // Removes every item with that id. An unknown id leaves the list unchanged.
            state.copy(news = state.news.filter { it.id != action.newsId })
        }
        is SetUnreadNewsCounter -> {
            state.copy(unreadNewsCounter = action.count)
        }
        else -> state
    }

// Negated date so that the newest items come first
private fun sort(newsItem: NewsItemData): Int {
    // For example, dates 100 and 200 give keys -100 and -200, so 200 sorts first.
    return -newsItem.dateInSeconds
}

const val LAST_READ_NEWS_IDS = "LAST_READ_NEWS_IDS"
internal val storageService: StorageService by ServiceDelegate(StorageService::class)

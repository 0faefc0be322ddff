package tanks.client.html5.lobby.redux.section

import tanks.client.html5.lobby.redux.middlewares.Thunk

/**
 * Counts the loaded news whose ids MarkNewsAsRead has not saved as read.
 */
object UpdateUnreadNewsCounter : Thunk<Unit>({ store ->
    val readIds = storageService.storage.getStringSet(LAST_READ_NEWS_IDS, setOf()).orEmpty()
    store.dispatch(SetUnreadNewsCounter(store.state.news.news.count { it.id.toString() !in readIds }))
})

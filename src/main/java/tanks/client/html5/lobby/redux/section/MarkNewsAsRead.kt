/*
 * Thunk that saves all current news ids as strings under LAST_READ_NEWS_IDS, then sets the unread
 * counter to zero.
 */
package tanks.client.html5.lobby.redux.section

import tanks.client.html5.lobby.redux.middlewares.Thunk

object MarkNewsAsRead : Thunk<Unit>({ store ->
    storageService.storage.edit().putStringSet(LAST_READ_NEWS_IDS, store.state.news.news.map { it.id.toString() }.toSet()).apply()
    store.dispatch(SetUnreadNewsCounter(0))
})

/*
 * Thunk that reads the mobile quest waitTakePrize flag and, only when it is true, dispatches
 * navigation to the lobby's beginner quest screen.
 */
package tanks.client.html5.lobby.redux.mobilequest

import com.minofen.redux.Store
import tanks.client.html5.lobby.redux.TOState
import tanks.client.html5.lobby.redux.middlewares.Thunk
import tanks.client.html5.lobby.redux.navigation.NavigationActions
import tanks.client.html5.lobby.redux.navigation.NavigationRoot

/**
 * GoTo keeps its default history=true, so the screen being left is pushed onto the back stack.
 */
class MobileQuestShowRewardIfWaiting : Thunk<Unit>({ store: Store<TOState> ->
    if (store.state.mobileQuest.waitTakePrize) store.dispatch(NavigationActions.GoTo(NavigationRoot.Lobby.BeginnerQuest))
})

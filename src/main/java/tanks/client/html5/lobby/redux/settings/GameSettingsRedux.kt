/*
 * Reducer for game settings: on ChangeGameSettings it copies each non-null action field over the
 * current state and keeps the rest. Any other action returns the state unchanged. The new state is
 * saved to storage only when it differs from the old one.
 */
package tanks.client.html5.lobby.redux.settings

fun gameSettingsReducer(action: Any, state: GameSettings): GameSettings {
    val newState =
        if (action is ChangeGameSettings) {
            // A null field means "keep as is"; for example, an action that sets only sound keeps
            // the other nine values from state.
            state.copy(
                showDamage = action.showDamage
                    ?: state.showDamage,
                showMovementIndicator = action.showMovementIndicator
                    ?: state.showMovementIndicator,
                alternateCamera = action.alternateCamera
                    ?: state.alternateCamera,
                showChat = action.showChat
                    ?: state.showChat,
                showNotifications = action.showNotifications
                    ?: state.showNotifications,
                receivePMFromFriendsOnly = action.receivePMFromFriendsOnly
                    ?: state.receivePMFromFriendsOnly,
                sound = action.sound
                    ?: state.sound,
                lobbyMusicVolume = action.lobbyMusicVolume
                    ?: state.lobbyMusicVolume,
                lobbySoundVolume = action.lobbySoundVolume
                    ?: state.lobbySoundVolume,
                freeCamera = action.freeCamera
                    ?: state.freeCamera
            )
        } else state
    // Skipping the save for an unchanged state means an action that repeats the current values
    // writes nothing to storage.
    if (newState != state) {
        newState.save()
    }
    return newState
}

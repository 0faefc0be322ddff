/*
 * Root settings reducer that checks three cases in order: LoadSettings reloads all groups,
 * SettingsChangeCategory only switches the category, and every other action goes to each group's
 * own reducer. The group reducers save their own changes, while this one only rebuilds the root
 * state.
 */
package tanks.client.html5.lobby.redux.settings

fun settingsReducer(action: Any, state: Settings): Settings {
    var newState = state
    // Loading does not call save, and a group whose read fails stays as it was.
    if (action is LoadSettings) {
        newState = state.copy(
            controlsSettings = state.controlsSettings.load(),
            gameSettings = state.gameSettings.load(),
            graphicsSettings = state.graphicsSettings.load()
        )
    } else
        if (action is SettingsChangeCategory) {
            // No group reducer runs on this branch, so a category switch never triggers a save.
            newState = state.copy(currentCategory = action.category)
        } else {
            val controlsSettings = controlSettingsReducer(action, state.controlsSettings)
            val gameSettings = gameSettingsReducer(action, state.gameSettings)
            val graphicsSettings = graphicsSettingsReducer(action, state.graphicsSettings)
            // A new Settings is built only if some group changed; otherwise the same instance is
            // returned.
            if (controlsSettings != state.controlsSettings ||
                gameSettings != state.gameSettings ||
                graphicsSettings != state.graphicsSettings
            ) {
                newState = state.copy(
                    gameSettings = gameSettings,
                    graphicsSettings = graphicsSettings,
                    controlsSettings = controlsSettings
                )
            }
        }
    return newState
}

/*
 * Sets the quality on GraphicsSettingsChange and saves only on a real change, so picking the
 * already selected quality writes nothing.
 */
package tanks.client.html5.lobby.redux.settings

fun graphicsSettingsReducer(action: Any, state: GraphicsSettings): GraphicsSettings {
    val newState =
        if (action is GraphicsSettingsChange) {
            state.copy(
                quality = action.quality
            )
        } else state
    if (state != newState) newState.save()
    return newState
}

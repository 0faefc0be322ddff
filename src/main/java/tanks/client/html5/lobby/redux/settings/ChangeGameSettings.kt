/*
 * Redux action carrying optional game setting values; every field defaults to null, so a
 * dispatcher fills in only the ones it passes.
 */
package tanks.client.html5.lobby.redux.settings

import com.minofen.redux.Action

/**
 * Volumes are Float and the rest Boolean; no range is checked here.
 */
class ChangeGameSettings(
        val showDamage: Boolean? = null,
        val showMovementIndicator: Boolean? = null,
        val alternateCamera: Boolean? = null,
        val showChat: Boolean? = null,
        val showNotifications: Boolean? = null,
        val receivePMFromFriendsOnly: Boolean? = null,
        val sound: Boolean? = null,
        val lobbyMusicVolume: Float? = null,
        val lobbySoundVolume: Float? = null,
        val freeCamera: Boolean? = null
) : Action

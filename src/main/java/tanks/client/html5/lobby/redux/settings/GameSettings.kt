/*
 * Holds the lobby's player preferences as an immutable value with defaults and persists them
 * through the StoredSettings base. doSave writes every field through a SharedPreferences editor,
 * and doLoad builds a fresh copy by reading each field back, passing this instance's value as the
 * default.
 */
package tanks.client.html5.lobby.redux.settings

import android.content.SharedPreferences

data class GameSettings(
  val showDamage: Boolean = true,
  val showMovementIndicator: Boolean = true,
  val alternateCamera: Boolean = false,
  val showChat: Boolean = true,
  val showNotifications: Boolean = true,
  val receivePMFromFriendsOnly: Boolean = true,
  val sound: Boolean = true,
  val lobbyMusicVolume: Float = 0.1f,
  val lobbySoundVolume: Float = 1f,
  val freeCamera: Boolean = false
) : StoredSettings<GameSettings>() {

  /**
   * Each property reference is passed alongside its value, and a field left out here is never
   * written.
   */
  override fun doSave(edit: SharedPreferences.Editor) {
    edit.saveToStorage(this::showDamage, showDamage)
    edit.saveToStorage(this::showMovementIndicator, showMovementIndicator)
    edit.saveToStorage(this::alternateCamera, alternateCamera)
    edit.saveToStorage(this::showChat, showChat)
    edit.saveToStorage(this::showNotifications, showNotifications)
    edit.saveToStorage(this::receivePMFromFriendsOnly, receivePMFromFriendsOnly)
    edit.saveToStorage(this::sound, sound)
    edit.saveToStorage(this::lobbyMusicVolume, lobbyMusicVolume)
    edit.saveToStorage(this::lobbySoundVolume, lobbySoundVolume)
    edit.saveToStorage(this::freeCamera, freeCamera)
  }

  /**
   * Arguments are positional, so their order must match the constructor's; two swapped Booleans
   * would still compile but load into the wrong setting. Volume reads go through toFloat to fit
   * the Float parameters.
   */
  override fun doLoad(): GameSettings {
    return GameSettings(
      getFromStorage(this::showDamage, showDamage),
      getFromStorage(this::showMovementIndicator, showMovementIndicator),
      getFromStorage(this::alternateCamera, alternateCamera),
      getFromStorage(this::showChat, showChat),
      getFromStorage(this::showNotifications, showNotifications),
      getFromStorage(this::receivePMFromFriendsOnly, receivePMFromFriendsOnly),
      getFromStorage(this::sound, sound),
      getFromStorage(this::lobbyMusicVolume, lobbyMusicVolume).toFloat(),
      getFromStorage(this::lobbySoundVolume, lobbySoundVolume).toFloat(),
      getFromStorage(this::freeCamera, freeCamera)
    )
  }
}

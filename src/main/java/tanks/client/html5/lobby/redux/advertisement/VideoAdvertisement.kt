/*
 * Immutable redux state telling whether video advertisements are enabled, off by default.
 */
package tanks.client.html5.lobby.redux.advertisement

data class VideoAdvertisement (val isEnabled:Boolean = false)

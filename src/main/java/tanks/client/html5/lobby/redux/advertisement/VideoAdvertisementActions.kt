/*
 * Reducer for the video-advertisement flag: Enable sets it, Disable clears it, and any other
 * action returns the given state unchanged.
 */
package tanks.client.html5.lobby.redux.advertisement

import com.minofen.redux.Action

object VideoAdvertisementActions {
    object Enable : Action

    object Disable : Action

    fun reduce(action: Any, videoAd: VideoAdvertisement): VideoAdvertisement {
        var state = videoAd

        when (action) {
            is Enable -> state = state.copy(true)
            is Disable -> state = state.copy(false)
        }

        return state
    }
}

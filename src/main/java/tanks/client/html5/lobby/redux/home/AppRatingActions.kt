/*
 * Reduces app-rating actions into AppRatingState: ShowAppRatingDialog raises the flag,
 * SetAppRating stores the rating, and any other action, UserSwitchedToMarket included, returns the
 * state unchanged.
 */
package tanks.client.html5.lobby.redux.home

import com.minofen.redux.Action

object AppRatingActions {

    object ShowAppRatingDialog : Action

    data class SetAppRating(val rating: Int) : Action

    object AppRatingDialogShown : Action

    object UserSwitchedToMarket : Action

    fun reduce(action: Any, state: AppRatingState): AppRatingState = when (action) {
        is ShowAppRatingDialog -> state.copy(showAppRatingDialog = true)

        is SetAppRating -> state.copy(appRating = action.rating)

        is AppRatingDialogShown -> AppRatingState()

        else -> state
    }
}

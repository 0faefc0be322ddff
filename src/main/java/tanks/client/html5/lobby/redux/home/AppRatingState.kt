/*
 * Rating dialog state; the defaults mean the dialog is hidden and the rating is zero.
 */
package tanks.client.html5.lobby.redux.home

data class AppRatingState(
        val showAppRatingDialog: Boolean = false,
        val appRating: Int = 0
)

/*
 * Declares the client callbacks that hide and show the matchmaking view.
 */
package projects.tanks.multiplatform.battleselect.model.matchmaking.view

interface IMatchmakingLayoutModelBase {
    fun hideMatchmakingView(
    ): Unit
    fun showMatchmakingView(
    ): Unit
}

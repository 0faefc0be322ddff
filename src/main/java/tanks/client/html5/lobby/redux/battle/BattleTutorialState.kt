/*
 * Holds the battle tutorial's UI state; the defaults describe an inactive tutorial with no message
 * and zero frag counts.
 */
package tanks.client.html5.lobby.redux.battle

data class BattleTutorialState(
    val isTutorialComplete: Boolean = false,
    val isTutorialActive: Boolean = false,
    val message: String? = null,
    val showTutorialCompleteMessage: Boolean = false,
    val showFragsCounter: Boolean = false,
    val fragsCount: Int = 0,
    val maxFragsCount: Int = 0
)

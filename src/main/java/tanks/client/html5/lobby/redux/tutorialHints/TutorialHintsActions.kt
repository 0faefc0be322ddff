package tanks.client.html5.lobby.redux.tutorialHints

import com.minofen.redux.Action

import projects.tanks.multiplatform.panel.model.tutorialhints.TutorialHintsData

/**
 * Loads the saved counters and first-time flags of the lobby hints.
 */
object InitTutorialStorageData : Action

/**
 * The server's view of what the user may buy or upgrade next.
 */
data class SetTutotialHintsData(val tutorialHintsData: TutorialHintsData) : Action

object SetPlaySettingsButtonWasClicked : Action

object BeginnerQuestFirstTimeClicked : Action

object ChallengeFirstTimeClicked : Action

/*
 * Folds tutorial-hint actions into TutorialHintsState by merging flags and item ids from the
 * server payload with counters and first-time flags kept in local storage. InitTutorialStorageData
 * loads the stored values. Each counter or first-time action writes its value to storage and
 * commits before returning the copied state, so a later init reads the same value. Any other
 * action returns the state unchanged.
 */
package tanks.client.html5.lobby.redux.tutorialHints

import alternativa.ServiceDelegate
import alternativa.osgi.service.storage.StorageService

import projects.tanks.multiplatform.panel.model.tutorialhints.TutorialHintsData

import tanks.client.html5.lobby.redux.matchmaking.MatchmakingActions
import tanks.client.html5.lobby.redux.quests.DailyQuestAction

/**
 * Storage keys for the values that survive between sessions; on init each is read with a default
 * matching the state's own default.
 */
private const val USER_BATTLE_COUNT = "user_battle_count"
private const val PLAYSETTINGBUTTON_WAS_CLICKED = "playsettingbutton_was_clicked"
private const val COMPLETED_QUEST_COUNT = "completed_quest_count"
private const val BEGINNER_QUEST_FIRST_TIME = "beginner_quest_first_time"
private const val CHALLENGE_FIRST_TIME = "challenge_first_time"


/**
 * Storage service shared by every branch that reads or writes a persisted value.
 */
private val storage by ServiceDelegate<StorageService>()
/**
 * Init must arrive before the counting actions, because a count is incremented from the state and
 * then written over the stored one: if 3 battles are stored and EnterToBattle comes first, 0 + 1 =
 * 1 is saved and the 3 is lost.
 */
fun tutorialHintsReducer(action: Any, state: TutorialHintsState) : TutorialHintsState{
    return when (action) {
        is InitTutorialStorageData -> state.copy(
                init = true,
                userBattleCount = storage.storage.getInt(USER_BATTLE_COUNT, 0),
                playSettingsButtonWasClicked = storage.storage.getBoolean(PLAYSETTINGBUTTON_WAS_CLICKED, false),
                completedQuestCount = storage.storage.getInt(COMPLETED_QUEST_COUNT, 0),
                beginnerQuestFirstTime = storage.storage.getBoolean(BEGINNER_QUEST_FIRST_TIME, true),
                challengeFirstTime = storage.storage.getBoolean(CHALLENGE_FIRST_TIME, true)
        )
        is SetTutotialHintsData -> {
            // Replaces only the server-derived fields, leaving the persisted counters and flags as
            // they are.
            val tutorialHintsData: TutorialHintsData = action.tutorialHintsData
            state.copy(
                    canBuyTargetItem = tutorialHintsData.canBuyTargetItem,
                    canUpgrageCurrentTurret = tutorialHintsData.canUpgrageCurrentTurret,
                    neverBoughtTurretOrWeapon = tutorialHintsData.neverBoughtTurretOrWeapon,
                    neverUpgradeTurretOrWeapon = tutorialHintsData.neverUpgradeTurretOrWeapon,
                    targetItemId = tutorialHintsData.targetToBuyItemId,
                    mountedTurretId = tutorialHintsData.mountedTurretId,
                    hasUntakenQuestPrize = tutorialHintsData.hasUntakenQuestPrize
            )
        }
        is MatchmakingActions.EnterToBattle -> {
            // For example, a count of 4 becomes 5, which is stored and also meets the threshold of
            // 5 or more battles used by SELECT_BATTLE_MODE.
            val userBattleCount = state.userBattleCount + 1
            val editor = storage.storage.edit()
            editor.putInt(USER_BATTLE_COUNT, userBattleCount)
            editor.commit()
            state.copy(userBattleCount = userBattleCount)
        }
        is SetPlaySettingsButtonWasClicked -> {
            val editor = storage.storage.edit()
            editor.putBoolean(PLAYSETTINGBUTTON_WAS_CLICKED, true)
            editor.commit()
            state.copy(playSettingsButtonWasClicked = true)
        }
        is DailyQuestAction.QuestTaken -> {
            // Increments and stores the taken-quest count in the same way as the battle count.
            val questCount = state.completedQuestCount + 1
            val editor = storage.storage.edit()
            editor.putInt(COMPLETED_QUEST_COUNT, questCount)
            editor.commit()
            state.copy(completedQuestCount = questCount)
        }
        is BeginnerQuestFirstTimeClicked -> {
            // Once false is stored, every later init also reads false, so this first-time hint
            // stays hidden on that storage.
            val editor = storage.storage.edit()
            editor.putBoolean(BEGINNER_QUEST_FIRST_TIME, false)
            editor.commit()
            state.copy(beginnerQuestFirstTime = false)
        }
        is ChallengeFirstTimeClicked -> {
            val editor = storage.storage.edit()
            editor.putBoolean(CHALLENGE_FIRST_TIME, false)
            editor.commit()
            state.copy(challengeFirstTime = false)
        }
        else -> state
    }
}

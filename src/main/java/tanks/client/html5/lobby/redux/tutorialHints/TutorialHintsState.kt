/*
 * Holds what the tutorial hint checks read: server-sent buy and upgrade flags with item ids, plus
 * counters and flags persisted by the reducer.
 */
package tanks.client.html5.lobby.redux.tutorialHints

/**
 * Until the stored values load, counts are 0 and first-time flags are true; init is set once that
 * load happens.
 */
data class TutorialHintsState(
        val init:Boolean = false,
        val canBuyTargetItem: Boolean = false,
        val canUpgrageCurrentTurret: Boolean = false,
        val neverBoughtTurretOrWeapon: Boolean = false,
        val neverUpgradeTurretOrWeapon: Boolean = false,
        val targetItemId: Long? = null,
        val mountedTurretId: Long? = null,
        val hasUntakenQuestPrize: Boolean = false,
        val userBattleCount: Int = 0,
        val playSettingsButtonWasClicked: Boolean = false,
        val completedQuestCount: Int = 0,
        val beginnerQuestFirstTime : Boolean = true,
        val challengeFirstTime : Boolean = true
)

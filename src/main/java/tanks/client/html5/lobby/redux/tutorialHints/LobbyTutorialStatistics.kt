package tanks.client.html5.lobby.redux.tutorialHints

import tanks.client.html5.lobby.redux.metrics.StatisticsSender

/**
 * Analytics of the lobby tutorial: each constant follows the steps of the hint with the same name.
 * A step is reported only once that hint has been shown, so the events tell how far users get
 * after seeing it.
 */
enum class LobbyTutorialStatistics {
    GO_TO_BATTLE, SELECT_BATTLE_MODE, GET_QUEST_PRIZE, SELECT_TURRET, BUY_TURRET, UPGRADE_TURRET,
    BEGINNER_QUEST_FIRST_TIME, CHALLENGE_FIRST_TIME;

    private var shown = false

    fun onStart() = step("start")
    fun onFinish() = step("finish")
    fun onFound() = step("found")
    fun onPressBattleStartButton() = step("press_battle_start")
    fun onResourceLoaded() = step("resource_loaded")
    fun onInitStep(step: Int) = step("init_step_$step")
    fun ticTacToeInteract() = step("tic_tac_toe")
    fun onBattlesOpen() = step("battles_open")
    fun onQuestsOpen() = step("quests_open")
    fun onQuestOpen() = step("quest_open")
    fun onRewardClaim() = step("reward_claim")
    fun onGarageOpen() = step("garage_open")
    fun onTurretSelect(itemId: Long) = step("turret_select_$itemId")
    fun onTurretBuy(itemId: Long) = step("turret_buy_$itemId")
    fun onOpenWindow(itemId: Long) = step("open_window_$itemId")
    fun onStartUpgrade(itemId: Long) = step("start_upgrade_$itemId")

    private fun step(value: String) {
        if (shown) {
            StatisticsSender.sendEvent("lobby_tutorial", name, value)
        }
    }

    companion object {
        /**
         * Told the hint on screen (null when none); the first time a hint shows, it is reported
         * and its steps are followed from then on.
         */
        fun onActiveHint(hint: TutorialHint?) {
            val statistics = hint?.let { valueOf(it.name) } ?: return
            if (!statistics.shown) {
                statistics.shown = true
                statistics.step("shown")
            }
        }
    }
}

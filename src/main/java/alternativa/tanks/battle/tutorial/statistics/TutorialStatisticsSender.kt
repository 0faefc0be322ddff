/*
 * Each public function logs one event with a fixed name through FirebaseAnalytics.logEvent,
 * passing an empty Bundle unless parameters are given; the object keeps no state, so every call
 * logs again and nothing limits an event to once or keeps events in order.
 */
package alternativa.tanks.battle.tutorial.statistics

import android.os.Bundle
import tanks.client.analytics.firebase.FirebaseAnalytics

/**
 * Reports the player's progress through the tutorial as analytics events, one per step.
 */
object TutorialStatisticsSender {

    fun onApplicationLoadStart() = send("tutorial_application_load_start")

    fun onTutorialStart() = send("tutorial_start")

    fun onStartMovingInMoveStep() = send("tutorial_move_start")

    fun onStepMoveTankToPoint() = send("tutorial_move_to_point")

    fun onStepRotateTurret() = send("tutorial_rotate_turret")

    fun onStepTargetComplete() = send("tutorial_target_complete")

    fun onStepTurretReset() = send("tutorial_turret_reset")

    fun onStepUseFirstAid() = send("tutorial_use_first_aid")

    fun onBattleStart() = send("tutorial_battle_start")

    /**
     * The only event with a parameter: the frag count goes into the bundle under the key frags.
     */
    fun onBattleKill(fragsCount: Int) = send("tutorial_battle_kill", Bundle().apply { putInt("frags", fragsCount) })

    fun onBattleEnd() = send("tutorial_battle_end")

    fun onTutorialSkip() = send("tutorial_skip")

    fun onLobbyLoadStart() = send("tutorial_lobby_load_start")

    private fun send(event: String, params: Bundle = Bundle()) {
        FirebaseAnalytics.logEvent(event, params)
    }
}

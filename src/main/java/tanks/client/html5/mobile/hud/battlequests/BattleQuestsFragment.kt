/*
 * Shows battle quests on three star and description pairs inside a MotionLayout panel that expands
 * and collapses. The state provider reduces the store to the quest list plus a flag that is true
 * while the tank is dead or a battle result exists. Each change redraws only quests whose progress
 * moved, plays a star's effect when a quest becomes complete, and expands the panel when the flag
 * turns on. An expansion, whether from a tap or from state, collapses itself after 3.3 seconds.
 */
package tanks.client.html5.mobile.hud.battlequests

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.lifecycle.lifecycleScope
import com.minofen.redux.RState
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import projects.tanks.battlefield.hud.R
import projects.tanks.multiplatform.battlefield.models.battlequest.BattleQuestCondition
import projects.tanks.multiplatform.battlefield.models.battlequest.BattleQuestInfo
import tanks.client.android.ui.extension.visibleOrGone
import tanks.client.lobby.redux.ConnectedFragment

class BattleQuestsFragment :
    ConnectedFragment<BattleQuestsFragment.State>(stateProvider = { store, prevState ->
        val newState = store.state
        State(
            battleQuests = newState.battleQuests.quests,
            needToExpand = !newState.tankState.alive || newState.battleResult.hasBattleResult
        )
    }) {

    // These are filled in onViewCreated. The quest at position i is drawn with stars[i] and
    // descriptions[i].
    lateinit var stars: List<BattleQuestStar>
    lateinit var descriptions: List<TextView>

    private val motionLayout by lazyView<MotionLayout>(R.id.motionLayout)
    private val star1 by lazyView<BattleQuestStar>(R.id.star1)
    private val star2 by lazyView<BattleQuestStar>(R.id.star2)
    private val star3 by lazyView<BattleQuestStar>(R.id.star3)
    private val description1 by lazyView<TextView>(R.id.description1)
    private val description2 by lazyView<TextView>(R.id.description2)
    private val description3 by lazyView<TextView>(R.id.description3)

    data class State(val battleQuests: List<BattleQuestInfo>, val needToExpand: Boolean) : RState

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.battle_quests_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        motionLayout.setOnClickListener { expandBattleQuests() }
        stars = listOf(star1, star2, star3)
        descriptions = listOf(description1, description2, description3)
    }

    override fun onChange(state: State, prevState: State?) {
        // With no quests the panel is gone and nothing else is updated.
        motionLayout.visibleOrGone(!state.battleQuests.isEmpty())
        if (state.battleQuests.isEmpty()) {
            return
        }
        state.battleQuests.forEachIndexed { index, quest ->
            val prevQuest = prevState?.battleQuests?.getOrNull(index)
            // A quest is redrawn when it is new at its position or its progress changed. Changes
            // to other fields alone are ignored.
            if (prevQuest == null || quest.progress != prevQuest.progress) {
                updateQuest(quest, stars[index], descriptions[index])
                if (prevQuest != null && !prevQuest.completed && quest.completed) {
                    // updateQuest has already set fired, so fire() hides the filled star and
                    // replays the effect, which ends with it shown again. No effect plays on the
                    // first state.
                    stars[index].fire()
                }
            }
        }
        // The panel expands only when the flag goes from false to true, so later states with the
        // flag still set don't restart the timer.
        if (state.needToExpand && (prevState == null || !prevState.needToExpand)) {
            expandBattleQuests()
        }
    }

    private val BattleQuestInfo.completed get() = this.progress >= this.conditionValue

    private fun updateQuest(quest: BattleQuestInfo, star: BattleQuestStar, description: TextView) {
        description.text = getQuestDescription(quest)
        star.fired = quest.completed
    }

    private fun getQuestDescription(quest: BattleQuestInfo): String {
        // Example: with target 10 and progress 4, the text shows 6 left. Once progress reaches 10
        // or more, the full target 10 is shown instead.
        val residue = if (quest.completed) quest.conditionValue else (quest.conditionValue - quest.progress)
        // A null condition type throws here.
        val stringId = when (quest.conditionType!!) {
            BattleQuestCondition.DEAL_DAMAGE -> R.string.battle_quest_deal_damage
            BattleQuestCondition.KILL -> R.string.battle_quest_kill
            BattleQuestCondition.KILL_BOSS -> R.string.battle_quest_kill_boss
            BattleQuestCondition.KILL_BOSS_TEAM -> R.string.battle_quest_kill_boss_team
            BattleQuestCondition.DELIVER_FLAG -> R.string.battle_quest_deliver_flag
            BattleQuestCondition.DELIVER_FLAG_TEAM -> R.string.battle_quest_deliver_flag_team
            BattleQuestCondition.DELIVER_BALL -> R.string.battle_quest_deliver_ball
            BattleQuestCondition.DELIVER_BALL_TEAM -> R.string.battle_quest_deliver_ball_team
            BattleQuestCondition.CAPTURE_POINT -> R.string.battle_quest_capture_point
            BattleQuestCondition.FINISH_BATTLE -> R.string.battle_quest_finish_battle
        }
        val description = getString(stringId)
        // The resource string is a format pattern that receives the residue.
        return String.format(description, residue)
    }

    private var collapseJob: Job? = null

    private fun expandBattleQuests() {
        motionLayout.transitionToState(R.id.end)
        // Cancelling the pending collapse restarts the 3300 ms countdown on every expand.
        collapseJob?.cancel()
        collapseJob = lifecycleScope.launch {
            delay(3300)
            motionLayout.transitionToState(R.id.start)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}

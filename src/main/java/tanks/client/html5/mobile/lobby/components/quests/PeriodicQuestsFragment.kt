/*
 * Abstract base for the periodic quest screens. It inflates a shared layout, then builds one
 * subclass-made view per QuestLevel into questsList and keeps each one in levelToView under its
 * level. State mapped from the store arrives in onChange. It is passed to the subclass's
 * updateQuest only once quests are flagged as loaded. This lets subclasses fill in views that
 * already exist, found by level.
 */
package tanks.client.html5.mobile.lobby.components.quests

import alternativa.ServiceDelegate
import alternativa.osgi.service.locale.LocaleService
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.minofen.redux.RState
import com.minofen.redux.Store
import projects.tanks.multiplatform.panel.model.quest.common.specification.QuestLevel
import projects.tanks.multiplatform.panel.model.quest.showing.QuestInfoWithLevel
import tanks.client.html5.lobby.redux.ConnectedFragment
import tanks.client.html5.lobby.redux.TOState
import tanks.client.html5.mobile.lobby.components.R

@SuppressLint("ValidFragment")
abstract class PeriodicQuestsFragment(mapStore: (Store<TOState>, State?) -> State) : ConnectedFragment<PeriodicQuestsFragment.State>(mapStore) {

    protected val localeService by ServiceDelegate<LocaleService>()
    protected val header by lazyView<TextView>(R.id.title)
    protected val questsList by lazyView<LinearLayout>(R.id.quests_list)
    /**
     * Filled in onActivityCreated with one entry per QuestLevel value, keyed by level. Subclasses
     * use it to find the view to update for a quest's level.
     */
    protected val levelToView = HashMap<QuestLevel, View>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.quest_periodical_fragment, container, false)

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Views are created and added in QuestLevel declaration order, so their order in
        // questsList follows the enum.
        QuestLevel.values().forEach { level ->
            val view = createQuestInfo()
            questsList.addView(view)
            // spacing between quest views, none after the last one
            if (level.ordinal < QuestLevel.values().size - 1) {
                view.setPadding(0, 0, resources.getDimensionPixelSize(R.dimen.dp23), 0)
            }
            levelToView[level] = view
        }
    }

    protected abstract fun createQuestInfo(): View

    protected abstract fun updateQuest(state: State)

    override fun onChange(state: State, oldState: State?) {
        // States that arrive before loading finishes are ignored entirely, including
        // timeToNextQuest, crystals and rank. Subclasses therefore only render from a loaded quest
        // list.
        if (state.isLoadedQuests) updateQuest(state)
    }

    data class State(val isLoadedQuests: Boolean,
                     val quests: List<QuestInfoWithLevel>,
                     val timeToNextQuest: Long,
                     val crystals: Int,
                     val rank: Int,
                     val isVideoAdsEnabled: Boolean) : RState
}

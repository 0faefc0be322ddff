/*
 * Shows the main quests as a vertical RecyclerView list that is driven by Redux state. The lambda
 * passed to ConnectedFragment maps the store to State, and here it ignores both arguments and
 * always returns the same six quests. onCreateView builds the list and gives the adapter the
 * current state, and onChange pushes each new quest list to the adapter and requests a full
 * redraw.
 */
package tanks.client.html5.mobile.lobby.components.quests.main

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.minofen.redux.RState
import tanks.client.html5.lobby.redux.ConnectedFragment
import tanks.client.html5.mobile.lobby.components.GameObjectIcons
import tanks.client.html5.mobile.lobby.components.R

/**
 * Both arguments are ignored, so every state change yields an equal State; each `!!` throws if
 * GameObjectIcons has no icon for that id.
 */
class MainQuestsFragment : ConnectedFragment<MainQuestsFragment.State>({ _, _ ->
    State(listOf(
            MainQuest("Премиум аккаунт", listOf(
                    QuestReward(22, GameObjectIcons.getIcon(10007277L)!!),
                    QuestReward(4, GameObjectIcons.getIcon(920009181380L)!!),
                    QuestReward(4, GameObjectIcons.getIcon(920004863750L)!!),
                    QuestReward(1, GameObjectIcons.getIcon(10007271L)!!),
                    QuestReward(7, GameObjectIcons.getIcon(920003141000L)!!),
                    QuestReward(55, GameObjectIcons.getIcon(920002684761L)!!)),
                    needPremium = true, isPremium = true),

            MainQuest("Заработай кристаллы в режиме ASL", listOf(
                    QuestReward(3, GameObjectIcons.getIcon(10007268L)!!),
                    QuestReward(74, GameObjectIcons.getIcon(920002684761L)!!)),
                    progress = 8),

            MainQuest("Доставь флаги", listOf(
                    QuestReward(1, GameObjectIcons.getIcon(10007271L)!!),
                    QuestReward(7, GameObjectIcons.getIcon(920003141000L)!!),
                    QuestReward(74, GameObjectIcons.getIcon(920002684761L)!!)),
                    progress = 10),

            MainQuest("Заработай кристаллы в бою", listOf(
                    QuestReward(3, GameObjectIcons.getIcon(10007268L)!!),
                    QuestReward(1, GameObjectIcons.getIcon(10007271L)!!),
                    QuestReward(7, GameObjectIcons.getIcon(920003141000L)!!),
                    QuestReward(74, GameObjectIcons.getIcon(920002684761L)!!))),
            MainQuest("Введение новой системы заданий включает в себя ряд доработок функционала", listOf(
                    QuestReward(74, GameObjectIcons.getIcon(920002684761L)!!))),

            MainQuest("Включая введение (перечислены в порядке уменьшения приоритетности)", listOf(
                    QuestReward(3, GameObjectIcons.getIcon(10007268L)!!),
                    QuestReward(1, GameObjectIcons.getIcon(10007271L)!!),
                    QuestReward(74, GameObjectIcons.getIcon(920002684761L)!!)))
    ))
}) {

    // Being a data class, State compares its list by value, which onChange depends on to detect
    // changes.
    data class State(val mainQuests: List<MainQuest>) : RState

    private lateinit var layoutManager: LinearLayoutManager
    private lateinit var recyclerView: RecyclerView

    // Created with the fragment, so the same adapter survives when the view is destroyed and
    // recreated.
    private val adapter = MainQuestAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.quests_main_fragment, container, false)

        recyclerView = view.findViewById(R.id.quests_container)
        layoutManager = LinearLayoutManager(activity.applicationContext)
        recyclerView.layoutManager = layoutManager

        // The adapter is filled before it is attached so that the first layout pass already has
        // rows.
        adapter.quests = state.mainQuests

        recyclerView.adapter = adapter

        return view
    }

    // The adapter always receives the latest list, even when no redraw is requested.
    override fun onChange(state: State, oldState: State?) {
        adapter.quests = state.mainQuests

        // A null oldState marks the first delivery, so the adapter is redrawn once without
        // comparing lists.
        if (oldState == null) {
            adapter.notifyDataSetChanged()
        } else if (state.mainQuests != oldState.mainQuests) {
            adapter.notifyDataSetChanged()
        } else if (state.mainQuests.size != oldState.mainQuests.size) {
            adapter.notifyDataSetChanged()
        }
    }
}

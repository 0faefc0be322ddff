/*
 * Feeds main quests to a RecyclerView. Each row inflates quest_main_view into a MainQuestHolder
 * that shares the service-provided redux gateway, and binding hands the quest at that position to
 * the holder.
 */
package tanks.client.html5.mobile.lobby.components.quests.main

import alternativa.ServiceDelegate

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup

import com.minofen.redux.model.ReduxToModelGateway

import tanks.client.html5.lobby.redux.TOState
import tanks.client.html5.mobile.lobby.components.R

class MainQuestAdapter : RecyclerView.Adapter<MainQuestHolder>() {

    /**
     * Assigning a new list does not notify the RecyclerView; getItemCount just reads the current
     * size.
     */
    var quests: List<MainQuest> = emptyList()
    private val gateway: ReduxToModelGateway<TOState> by ServiceDelegate()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MainQuestHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.quest_main_view, parent, false)
        return MainQuestHolder(view, gateway)
    }

    override fun getItemCount() = quests.size

    override fun onBindViewHolder(holder: MainQuestHolder?, position: Int) {
        // A null holder is skipped without binding.
        holder?.update(quests[position])
    }
}

/*
 * Hosts the loot box section and swaps child fragments into a frame container. A store selector
 * reduces the state to the current screen and whether any loot boxes are loaded. Each onChange
 * then picks the child fragment that matches the screen. Nothing is swapped while the loot box map
 * is empty, and screens other than the info and items screens leave the container as it is.
 */
package tanks.client.html5.mobile.lobby.components.lootboxes

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.minofen.redux.RState
import com.minofen.redux.Store
import tanks.client.android.ui.extension.replace
import tanks.client.html5.lobby.redux.ConnectedFragment
import tanks.client.html5.lobby.redux.TOState
import tanks.client.html5.lobby.redux.navigation.NavigationRoot
import tanks.client.html5.lobby.redux.navigation.ScreenId
import tanks.client.html5.mobile.lobby.components.R

class LootBoxFragment : ConnectedFragment<LootBoxFragment.State>({ store, _ ->
    val current = store.state.screen.current
    /**
     * The flag is true only when the loot box map has at least one entry.
     */
    State(current, store.state.lootBoxes.lootBoxes.isNotEmpty())
}) {

    // Resolved on first use from the inflated view, so it is valid only after onCreateView has
    // run.
    private val lootBoxContainer: FrameLayout by lazy { view.findViewById<View>(R.id.loot_box_container) as FrameLayout }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.loot_box_fragment, container, false)
    }

    // A fresh child fragment is built and put in place on every call that gets past the loaded
    // check, even if the screen id is the same as before.
    override fun onChange(state: State, oldState: State?) {
        if (state.isLoadedLootBoxes) {
            // The info screen carries the loot box type to show, while the items screen needs no
            // argument.
            val screen: ConnectedFragment<*>? = when (state.screenId) {
                is NavigationRoot.Lobby.Lootboxes.LootBoxInfo -> LootBoxInfoFragment(state.screenId.lootBoxType)
                is NavigationRoot.Lobby.Lootboxes.LootBoxItems -> Lootboxes()
                else -> null
            }

            if (screen != null) {
                replace(lootBoxContainer, screen)
            }
        }
    }

    data class State(
            val screenId: ScreenId,
            val isLoadedLootBoxes: Boolean
    ) : RState
}

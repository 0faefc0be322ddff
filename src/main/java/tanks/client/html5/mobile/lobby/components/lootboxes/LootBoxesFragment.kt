/*
 * Hosts the loot box screen and swaps a child fragment into its container as the navigation state
 * changes. The selector given to ConnectedFragment reduces the store to the current screen id and
 * a flag for whether containers have finished loading. onChange then shows either the items list
 * or the info page for the key type carried by the screen id.
 */
package tanks.client.html5.mobile.lobby.components.lootboxes

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.minofen.redux.RState
import com.minofen.redux.Store
import tanks.client.android.ui.extension.replace
import tanks.client.html5.mobile.lobby.components.R
import tanks.client.lobby.redux.ConnectedFragment
import tanks.client.lobby.redux.TOState
import tanks.client.lobby.redux.lootboxes.ContainersLoadingState
import tanks.client.lobby.redux.navigation.NavigationRoot
import tanks.client.lobby.redux.navigation.ScreenId

/**
 * The selector ignores the previous State argument and rebuilds State from the store alone.
 */
internal class LootBoxesFragment : ConnectedFragment<LootBoxesFragment.State>({ store: Store<TOState>, _: LootBoxesFragment.State? ->
    LootBoxesFragment.State(
        screenId = store.state.screen.current,
        isLoadedLootBoxes = store.state.lootBoxes.loadingState == ContainersLoadingState.LOADED
    )
}) {
    data class State(
        val screenId: ScreenId,
        val isLoadedLootBoxes: Boolean
    ) : RState

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.loot_boxes_fragment, container, false)
    }

    override fun onChange(state: State, oldState: State?) {
        // No child is placed until loading reports LOADED. Any other screen id yields null, so the
        // child already shown stays in place.
        if (state.isLoadedLootBoxes)
            (when (val screenId = state.screenId) {
                is NavigationRoot.Lobby.LootBoxes.LootBoxItems -> LootBoxItemsFragment()
                is NavigationRoot.Lobby.LootBoxes.LootBoxInfo -> LootBoxInfoFragment(screenId.keyType)
                else -> null
            })?.let { fragment ->
                replace(R.id.loot_box_container, fragment)
            }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}

/*
 * Holds one garage row. It renders a GarageItem through GarageItemViewDataHandler and, on tap,
 * dispatches the actions that select and open that item.
 */
package tanks.client.html5.mobile.lobby.components.garage.items

import alternativa.ServiceDelegate
import alternativa.audio.service.UiSoundResources

import android.support.v7.widget.RecyclerView
import android.view.View

import com.minofen.redux.model.ReduxToModelGateway

import tanks.client.html5.lobby.redux.TOState
import tanks.client.html5.lobby.redux.garage.GarageSelectItem
import tanks.client.html5.lobby.redux.garage.RemoveNewItem
import tanks.client.html5.lobby.redux.navigation.NavigationActions
import tanks.client.html5.lobby.redux.navigation.NavigationRoot
import tanks.client.html5.lobby.redux.section.ShowGarageItem
import tanks.client.html5.lobby.redux.tutorialHints.LobbyTutorialStatistics
import tanks.client.html5.mobile.lobby.components.R

class ItemViewHolder(private val view: View, val gateway: ReduxToModelGateway<TOState>) : RecyclerView.ViewHolder(view) {
    private val soundResources by ServiceDelegate<UiSoundResources>()
    /**
     * Created once per holder and reused for every item bound to this row.
     */
    private val garageItemView = GarageItemViewDataHandler(view)

    fun update(state: GarageItem) {
        garageItemView.update(state)
        // The listener is replaced on each bind, so a tap always acts on the item currently shown.
        view.setOnClickListener {
            LobbyTutorialStatistics.BUY_TURRET.onTurretSelect(state.itemId)
            // Selection is dispatched before navigation, so the item info screen opens with this
            // item already current.
            gateway.dispatch(GarageSelectItem(state.itemId))
            gateway.dispatch(NavigationActions.GoTo(NavigationRoot.Garage.ItemInfo(state.category), false))
            // удалить со списка новых итемов
            gateway.dispatch(RemoveNewItem(state.viewCategory, state.itemId))
            // The new-item mark is cleared before ShowGarageItem is sent for the same view
            // category and id.
            gateway.dispatch(ShowGarageItem(state.viewCategory, state.itemId))
            soundResources.getOrCreate(R.raw.mouse_click).play()
        }
    }

    /**
     * This is called by ItemAdapter when the row's view is detached from the window.
     */
    fun onRemove() = garageItemView.onRemove()
}

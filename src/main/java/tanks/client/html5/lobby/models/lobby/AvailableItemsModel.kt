/*
 * Turns a list of newly available garage items into two Redux dispatches: one adds items to the
 * garage, and the other feeds the rank-up dialog.
 */
package tanks.client.html5.lobby.models.lobby

import com.minofen.redux.model.ReduxToModelGateway
import projects.tanks.multiplatform.panel.model.garage.GarageItemInfo
import projects.tanks.multiplatform.panel.model.garage.availableitems.AvailableItemsModelBase
import projects.tanks.multiplatform.panel.model.garage.availableitems.IAvailableItemsModelBase
import tanks.client.html5.lobby.redux.TOState
import tanks.client.html5.lobby.redux.dialog.RankUpDialogActions
import tanks.client.html5.lobby.redux.section.AddNewGarageItem

class AvailableItemsModel(val gateway: ReduxToModelGateway<TOState>) : AvailableItemsModelBase(), IAvailableItemsModelBase {
    override fun showAvailableItems(items: List<GarageItemInfo>) {
        // Only items with modificationIndex below 1 reach the garage; given indices 0, 1 and 2,
        // only the index-0 item is added, while the dialog still gets all three.
        val addItems = items.filter { it.modificationIndex < 1 }
        gateway.dispatch(AddNewGarageItem(addItems))
        gateway.dispatch(RankUpDialogActions.ShowAvailableItems(items))
    }
}

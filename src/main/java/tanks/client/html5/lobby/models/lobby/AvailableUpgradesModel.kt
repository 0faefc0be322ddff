/*
 * Keeps the Redux store's available upgrade items in step with the model. The initial list comes
 * from initParam at load, and later lists arrive through updateAvailableUpgrade. Both paths use
 * the same UpdateAvailableUpgradeItem action.
 */
package tanks.client.html5.lobby.models.lobby

import alternativa.client.model.ObjectLoadListener
import com.minofen.redux.model.ReduxToModelGateway
import projects.tanks.multiplatform.panel.model.garage.availableupgrades.AvailableUpgradeItem
import projects.tanks.multiplatform.panel.model.garage.availableupgrades.AvailableUpgradesCC
import projects.tanks.multiplatform.panel.model.garage.availableupgrades.AvailableUpgradesModelBase
import projects.tanks.multiplatform.panel.model.garage.availableupgrades.IAvailableUpgradesModelBase
import tanks.client.html5.lobby.redux.TOState
import tanks.client.html5.lobby.redux.section.UpdateAvailableUpgradeItem

class AvailableUpgradesModel(
    val gateway: ReduxToModelGateway<TOState>
) : AvailableUpgradesModelBase(), IAvailableUpgradesModelBase, ObjectLoadListener {
    override fun objectLoaded() {
        // initParam must be an AvailableUpgradesCC here; any other type makes this cast throw
        // ClassCastException during load.
        gateway.dispatch(UpdateAvailableUpgradeItem((initParam as AvailableUpgradesCC).availableUpgradeItems))
    }

    override fun updateAvailableUpgrade(isAvailableItems: List<AvailableUpgradeItem>) {
        gateway.dispatch(UpdateAvailableUpgradeItem(isAvailableItems))
    }
}

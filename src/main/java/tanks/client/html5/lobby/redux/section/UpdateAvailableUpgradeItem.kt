package tanks.client.html5.lobby.redux.section

import projects.tanks.multiplatform.panel.model.garage.availableupgrades.AvailableUpgradeItem

import tanks.client.html5.lobby.redux.middlewares.Thunk

/**
 * Saves the server's list of upgrade states, then rebuilds the garage marks from it.
 */
data class UpdateAvailableUpgradeItem(val availableUpgradeItems: List<AvailableUpgradeItem>) : Thunk<Unit>({ store ->
    store.dispatch(SaveAvailableUpgradeItem(availableUpgradeItems))
    store.dispatch(UpdateNotification())
})

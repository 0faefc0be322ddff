/*
 * Dispatches ContainerActions.AddMobileLootBox to the store of the Lootboxes fragment it was built
 * with; Lootboxes hands it to its countdown timer.
 */
package tanks.client.html5.mobile.lobby.components.lootboxes

import tanks.client.html5.lobby.redux.lootboxes.ContainerActions

internal class AddMobileLootBoxAction(
        private val lootboxes: Lootboxes
) : () -> Unit {
    override fun invoke() {
        lootboxes.store.dispatch(ContainerActions.AddMobileLootBox)
    }
}

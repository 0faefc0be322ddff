/*
 * Thunk that compares an item's remaining upgrade time with the garage's reduction threshold, then
 * dispatches either an immediate upgrade apply or a time reduction.
 */
package tanks.client.html5.lobby.redux.garage

import com.minofen.redux.Store
import java.util.concurrent.TimeUnit
import tanks.client.html5.lobby.redux.TOState
import tanks.client.html5.lobby.redux.middlewares.Thunk

data class GarageShowedAds(val item: GarageItem) : Thunk<Unit>({ store: Store<TOState> ->
    val mills = TimeUnit.MINUTES.toMillis(store.state.garage.timeToReduceUpdateInMin.toLong())
    /**
     * Example: a threshold of 30 minutes gives 1,800,000 ms, so an upgrade ending in 20 minutes
     * takes the apply branch. An already-ended upgrade has a negative difference and takes it too.
     */
    if (item.upgradeableParams.endUpgradeTime - System.currentTimeMillis() < mills) {
        store.dispatch(GarageUpgradeSpeedApply(item))
    } else {
        store.dispatch(GarageReduceUpgradeTime(item))
    }
})

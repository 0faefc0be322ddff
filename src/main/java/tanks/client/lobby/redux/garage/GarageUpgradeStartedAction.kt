/*
 * Thunk that schedules upgrade completion. It converts the expected seconds to milliseconds and
 * posts a task that dispatches GarageFinishUpgrade after that delay. The task is kept in
 * handlerTask so that GarageFinishUpgrade can cancel it.
 */
package tanks.client.lobby.redux.garage

import alternativa.handler.HandlerTask
import alternativa.types.TimeUnit

import tanks.client.lobby.redux.Thunk

data class GarageUpgradeStartedAction(
    val item: GarageItem,
    val expectedPrice: Int,
    val expectedTimeInSeconds: Long
) : Thunk<Unit>({ store ->
    val upgradeTimeInMillis = TimeUnit.SECONDS.toMillis(expectedTimeInSeconds)
    handlerTask = HandlerTask {
        store.dispatch(GarageFinishUpgrade(
            item
        ))
    }
    /**
     * Posting the stored task is what lets a later finish remove it; for example, 90 seconds gives
     * a 90000 ms delay.
     */
    handlerTask?.let { handler.postDelayed(it, upgradeTimeInMillis) }
})

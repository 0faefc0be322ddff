/*
 * Thunk that cancels the pending upgrade task held in handlerTask, if any, by removing it from
 * handler.
 */
package tanks.client.lobby.redux.garage

import tanks.client.lobby.redux.Thunk

data class GarageFinishUpgrade(val item: GarageItem) : Thunk<Unit>({
    val currentTask = handlerTask
    if (currentTask != null) handler.removeTask(currentTask)
})

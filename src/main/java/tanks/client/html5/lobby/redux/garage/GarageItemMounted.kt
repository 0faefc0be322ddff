/*
 * Thunk that dispatches the mount of a garage item only once its category's mount delay has
 * passed.
 */
package tanks.client.html5.lobby.redux.garage

import tanks.client.html5.lobby.redux.middlewares.Thunk

data class GarageItemMounted(val item: GarageItem) : Thunk<Unit>(
        Thunk@{
            /**
             * Categories with no recorded delay default to 0, so they pass immediately.
             */
            val mountTime = it.state.garage.categoryToDelayMountTime[item.category] ?: 0L
            val time = System.currentTimeMillis()

            /**
             * While still delayed, the request is dropped, not queued.
             */
            if (mountTime > time) {
                return@Thunk
            }

            it.dispatch(GarageItemMountedApply(item))
        }
)

/*
 * Thunk that mounts a resistance at a slot index: it first unmounts any resistance already mounted
 * at that same index, then dispatches the new mount.
 */
package tanks.client.html5.lobby.redux.garage

import projects.tanks.multiplatform.commons.types.ItemViewCategoryEnum
import tanks.client.html5.lobby.redux.middlewares.Thunk

data class GarageResistanceMount(val resistance: GarageItem,
                                 val index: Int) : Thunk<Unit>({ store ->
    val mounted = store.state.garage.items.selectByCategory(
            ItemViewCategoryEnum.RESISTANCE).flatMap {
        it.items
    }.filter { it.mountIndex == index }.find { it.mounted }

    /**
     * If the slot is empty, no unmount is dispatched.
     */
    mounted?.let {
        store.dispatch(GarageResistanceUnMount(it))
    }

    store.dispatch(GarageApplyResistanceMount(resistance, index))
})

package tanks.client.html5.lobby.redux.garage

import tanks.client.html5.lobby.redux.middlewares.Thunk

class UnloadGarage : Thunk<Unit>({
    /**
     * Runs first, so the loop below reads state after this dispatch.
     */
    it.dispatch(SetGarageStoreUnloaded())

    // Сообщить скидкам каждого элемента о выгрузке гаража
    it.state.garage.items.items.forEach { item ->
        item.discount.onGarageUnload()
    }
})

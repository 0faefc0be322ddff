/*
 * Thunk that dispatches AddNewItemNotification and then UpdateNotification for each listed
 * category in order; an empty list dispatches nothing.
 */
package tanks.client.html5.lobby.redux.section

import projects.tanks.multiplatform.commons.types.ItemViewCategoryEnum

import tanks.client.html5.lobby.redux.middlewares.Thunk

data class ShowNewGarageItem( val items: List<ItemViewCategoryEnum>) : Thunk<Unit>({ store ->
    items.forEach { item ->
        store.dispatch(AddNewItemNotification(item))
        store.dispatch(UpdateNotification())
    }
})

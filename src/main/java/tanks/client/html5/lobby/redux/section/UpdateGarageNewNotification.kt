package tanks.client.html5.lobby.redux.section

import projects.tanks.multiplatform.commons.types.ItemViewCategoryEnum

import tanks.client.html5.lobby.redux.middlewares.Thunk

/**
 * Marks as new each category that still has unseen items saved in storage, clears the others, then
 * rebuilds the garage marks.
 */
class UpdateGarageNewNotification : Thunk<Unit>({ store ->
    ItemViewCategoryEnum.values().forEach { category ->
        if (getNewItemsIdFromStorage(category).isEmpty()) {
            store.dispatch(RemoveNewItemNotification(category))
        } else {
            store.dispatch(AddNewItemNotification(category))
        }
    }
    store.dispatch(UpdateNotification())
})

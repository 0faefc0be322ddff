/*
 * Thunk that removes one category from the new-item notifications, then dispatches
 * UpdateNotification, in that order.
 */
package tanks.client.html5.lobby.redux.section

import projects.tanks.multiplatform.commons.types.ItemViewCategoryEnum
import tanks.client.html5.lobby.redux.middlewares.Thunk

data class HideNewGarageItem(val category: ItemViewCategoryEnum) : Thunk<Unit>({
    it.dispatch(RemoveNewItemNotification(category))
    it.dispatch(UpdateNotification())
})

/*
 * Action carrying the item view category to add a new-item notification for.
 */
package tanks.client.html5.lobby.redux.section

import com.minofen.redux.Action
import projects.tanks.multiplatform.commons.types.ItemViewCategoryEnum

data class AddNewItemNotification(
    val category: ItemViewCategoryEnum
) : Action

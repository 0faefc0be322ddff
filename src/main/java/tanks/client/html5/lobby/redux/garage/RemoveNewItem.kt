/*
 * Action naming one new item id within a view category for removal.
 */
package tanks.client.html5.lobby.redux.garage

import com.minofen.redux.Action
import projects.tanks.multiplatform.commons.types.ItemViewCategoryEnum

data class RemoveNewItem(val category: ItemViewCategoryEnum, val newItemId: Long) : Action

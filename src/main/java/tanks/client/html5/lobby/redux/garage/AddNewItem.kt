/*
 * Redux action that carries a garage item's view category and new id.
 */
package tanks.client.html5.lobby.redux.garage

import com.minofen.redux.Action

import projects.tanks.multiplatform.commons.types.ItemViewCategoryEnum

data class AddNewItem(val category: ItemViewCategoryEnum, val newItemId: Long) : Action

/*
 * Redux action naming one item view category whose new-item notification is to be removed.
 */
package tanks.client.html5.lobby.redux.section

import com.minofen.redux.Action

import projects.tanks.multiplatform.commons.types.ItemViewCategoryEnum

data class RemoveNewItemNotification(val category: ItemViewCategoryEnum) : Action

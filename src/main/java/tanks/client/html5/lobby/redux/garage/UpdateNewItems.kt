/*
 * A Redux action that maps each item view category to a set of Long values.
 */
package tanks.client.html5.lobby.redux.garage

import com.minofen.redux.Action
import projects.tanks.multiplatform.commons.types.ItemViewCategoryEnum

data class UpdateNewItems(val newItems: Map<ItemViewCategoryEnum, Set<Long>>) : Action

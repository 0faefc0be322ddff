/*
 * Action carrying the item view category whose garage notification should be hidden.
 */
package tanks.client.html5.lobby.redux.section

import com.minofen.redux.Action
import projects.tanks.multiplatform.commons.types.ItemViewCategoryEnum

data class HideGarageNotification(
    val category: ItemViewCategoryEnum
) : Action

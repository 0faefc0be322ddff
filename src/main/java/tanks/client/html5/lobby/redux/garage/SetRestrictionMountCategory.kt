/*
 * A Redux action that maps each item category to a mount delay in milliseconds.
 */
package tanks.client.html5.lobby.redux.garage

import com.minofen.redux.Action
import projects.tanks.multiplatform.commons.types.ItemCategoryEnum

data class SetRestrictionMountCategory(val categoryToDelayTimeMountInMs: Map<ItemCategoryEnum, Long>) : Action

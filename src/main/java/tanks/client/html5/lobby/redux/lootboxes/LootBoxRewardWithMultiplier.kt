/*
 * Immutable reward entry for an opened box, with count defaulting to 0 and multiplier to 1.
 */
package tanks.client.html5.lobby.redux.lootboxes

import alternativa.resources.types.ImageResource
import projects.tanks.multiplatform.garage.models.item.container.ContainerItemCategory

data class LootBoxRewardWithMultiplier(val category: ContainerItemCategory, val count: Int = 0, val image: ImageResource, val name : String, val multiplier : Int = 1)

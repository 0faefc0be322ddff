/*
 * Callbacks a lootbox model gets from the server: the rewards after an opening, and a new count.
 */
package projects.tanks.multiplatform.garage.models.item.container.lootbox

import projects.tanks.multiplatform.garage.models.item.container.ContainerGivenItem

 interface ILootBoxModelBase {

     fun openSuccessful(rewards: List<ContainerGivenItem>)

     fun updateCount(count: Int)

}

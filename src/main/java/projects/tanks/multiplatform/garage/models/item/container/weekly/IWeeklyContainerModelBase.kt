/*
 * Callbacks that receive decoded server messages for weekly containers: rewards granted after
 * opening, and a new count.
 */
package projects.tanks.multiplatform.garage.models.item.container.weekly

import projects.tanks.multiplatform.garage.models.item.container.ContainerGivenItem

interface IWeeklyContainerModelBase {
    fun openSuccessful(rewards: List<ContainerGivenItem>)
    fun updateCount(count: Int)
}

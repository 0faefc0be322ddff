/*
 * Callbacks that InventoryCooldownModelBase calls, one for each matched incoming method id, after
 * it decodes the arguments.
 */
package projects.tanks.multiplatform.battlefield.models.inventory.cooldown

interface IInventoryCooldownModelBase {

    fun activateCooldown(duration : Int)

    fun activateDependentCooldown(dependedItems : List<DependedCooldownItem>)

    fun ready()

    fun setCooldownDuration(duration : Int)
}

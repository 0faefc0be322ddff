/*
 * Adds inventory components to the local tank's entity config unless the battle disables both
 * supplies and bonuses. collectTankConfig registers a closure that creates an
 * InventoryLockComponent and an InventoryComponent initialised with the Redux gateway. Remote
 * tanks get neither component.
 */
package tanks.client.html5.mobile.hud.inventory

import alternativa.ServiceDelegate
import alternativa.tanks.battle.objects.tank.components.InventoryComponent
import alternativa.tanks.battle.objects.tank.components.InventoryLockComponent
import alternativa.tanks.models.EntityConfigCollector
import alternativa.tanks.models.tank.TankConfigProvider

import com.minofen.redux.model.ReduxToModelGateway

import projects.tanks.clients.html5.libraries.tanksservices.service.battle.BattleInfoService
import projects.tanks.multiplatform.battlefield.models.battle.gui.inventory.IInventoryModelBase
import projects.tanks.multiplatform.battlefield.models.battle.gui.inventory.InventoryModelBase

import tanks.client.html5.lobby.redux.TOState

class InventoryModel : InventoryModelBase(), IInventoryModelBase, TankConfigProvider {
    private val battleInfoService: BattleInfoService by ServiceDelegate(BattleInfoService::class)
    internal val gateway: ReduxToModelGateway<TOState> by ServiceDelegate(ReduxToModelGateway::class)

    override fun collectTankConfig(configCollector: EntityConfigCollector, isLocal: Boolean) {
        // Only both flags together disable the inventory. For example, withoutSupplies true with
        // withoutBonuses false still adds the components.
        if (isLocal && !isInventoryDisabledInBattle()) {
            // The closure runs when the collector applies the config to an entity, not at this
            // point.
            configCollector.addConfig { entity ->
                entity.createComponent(InventoryLockComponent::class) {}
                entity.createComponent(InventoryComponent::class) {
                    init(gateway)
                }
            }
        }
    }

    private fun isInventoryDisabledInBattle(): Boolean {
        return battleInfoService.withoutSupplies && battleInfoService.withoutBonuses
    }
}

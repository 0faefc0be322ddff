/*
 * Builds the ultimate ability into tank entities and passes server updates about it on to them.
 * collectTankConfig chooses by initParam.enabled and isLocal: the local tank gets a charging
 * component and a HUD component, and a remote tank gets only a remote component. The local
 * component receives a wrapped activateUltimate callback that sends activation to the server. The
 * charge, rate and charged-notice callbacks look up the current object's tank entity and update or
 * message it, and do nothing while no entity exists.
 */
package alternativa.tanks.models.tank.ultimate

import alternativa.ServiceDelegate
import alternativa.client.type.IGameObject
import alternativa.tanks.battle.objects.tank.components.RemoteUltimateComponent
import alternativa.tanks.battle.objects.tank.components.UltimateComponent
import alternativa.tanks.battle.objects.tank.hud.ultimate.UltimateHudComponent
import alternativa.tanks.battle.objects.tank.messages.UltimateChargedMessage
import alternativa.tanks.models.EntityConfigCollector
import alternativa.tanks.models.tank.ITankModel
import alternativa.tanks.models.tank.TankConfigProvider
import alternativa.tanks.services.hud.BattleHudService
import projects.tanks.multiplatform.battlefield.models.ultimate.common.IUltimateModelBase
import projects.tanks.multiplatform.battlefield.models.ultimate.common.UltimateModelBase

class UltimateModel : UltimateModelBase(), IUltimateModelBase, TankConfigProvider {
    private val battleHudService: BattleHudService by ServiceDelegate()

    override fun collectTankConfig(configCollector: EntityConfigCollector, isLocal: Boolean) {
        // When initParam.enabled is false, neither branch matches and no ultimate components are
        // added.
        when {
            initParam.enabled && isLocal -> {
                val activateUltimateFunc = getFunctionWrapper(this::activateUltimate)
                // Read once here; later rate changes arrive through updateChargeRate.
                val chargePercentPerSecond = initParam.chargePercentPerSecond
                configCollector.addConfig { tank ->
                    tank.createComponent<UltimateComponent> {
                        init(chargePercentPerSecond, activateUltimateFunc)
                    }
                    tank.createComponent<UltimateHudComponent> {
                        init(battleHudService.ultimateParams)
                    }
                }
            }
            initParam.enabled && !isLocal -> {
                configCollector.addConfig { remoteTank ->
                    remoteTank.createComponent<RemoteUltimateComponent>()
                }
            }
        }
    }

    private fun activateUltimate() {
        server.activateUltimate()
    }

    /**
     * The server sends the charge as a whole-number percent, which is converted to Float for the
     * component, so 45 becomes 45.0.
     */
    override fun updateCharge(chargeInPercent: Int) {
        val ultimateModel = getCurrentObject().adapt(ITankModel::class)
        val tankEntity = ultimateModel.tankEntityOrNull
        if (tankEntity != null) {
            val ultimateComponent = tankEntity.getComponent(UltimateComponent::class)
            ultimateComponent.setCharge(chargeInPercent.toFloat())
        }
    }

    /**
     * Replaces the rate taken from initParam when the component was configured.
     */
    override fun updateChargeRate(chargePercentPerSecond: Float) {
        val ultimateModel = getCurrentObject().adapt(ITankModel::class)
        val tankEntity = ultimateModel.tankEntityOrNull
        if (tankEntity != null) {
            val ultimateComponent = tankEntity.getComponent(UltimateComponent::class)
            ultimateComponent.setChargeRate(chargePercentPerSecond)
        }
    }

    override fun showUltimateCharged() {
        val ultimateModel = getCurrentObject().adapt(ITankModel::class)
        val tankEntity = ultimateModel.tankEntityOrNull
        // Unlike the two updates above, this sends a message instead of calling a component
        // directly.
        tankEntity?.send(UltimateChargedMessage)
    }

    override fun ultimateUsed(initiator: IGameObject) {
        // empty
    }
}

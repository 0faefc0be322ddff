/*
 * Connects a discrete weapon's battle entity with the server. During config collection, each
 * weapon entity gets a component that turns DummyShotMessage and AimedShotMessage into server
 * requests stamped with physics time. Non-local entities also get a component that answers each
 * DiscreteHitMessage with a ShotMessage. Shots reported through shoot first send one hit message
 * to the shooter's tank entity, then one tank-hit message for each counted hit.
 */
package alternativa.tanks.models.weapons.discrete

import alternativa.client.type.adapt
import alternativa.client.model.impl.Model
import alternativa.client.type.IGameObject
import alternativa.math.Vector3
import alternativa.tanks.battle.BattleUtils
import alternativa.tanks.battle.weapons.components.GunParamsCalculator
import alternativa.tanks.battle.weapons.components.discrete.AimedShotMessage
import alternativa.tanks.battle.weapons.components.discrete.DiscreteHitMessage
import alternativa.tanks.battle.weapons.messages.DummyShotMessage
import alternativa.tanks.battle.weapons.messages.ShotMessage
import alternativa.tanks.entity.BattleEntity
import alternativa.tanks.entity.EntityComponent
import alternativa.tanks.models.EntityConfigCollector
import alternativa.tanks.models.tank.tankEntity
import alternativa.tanks.models.weapon.WeaponConfigProvider
import alternativa.tanks.models.weapon.remote.HitMessageHelper
import projects.tanks.multiplatform.battlefield.models.tankparts.weapons.common.discrete.DiscreteWeaponCommunicationModelBase
import projects.tanks.multiplatform.battlefield.models.tankparts.weapons.common.discrete.IDiscreteWeaponCommunicationModelBase
import projects.tanks.multiplatform.battlefield.models.tankparts.weapons.common.discrete.TargetHit

class DiscreteWeaponCommunicationModel : DiscreteWeaponCommunicationModelBase(), IDiscreteWeaponCommunicationModelBase, DiscreteWeapon, WeaponConfigProvider {
    override fun collectWeaponConfig(configCollector: EntityConfigCollector, user: IGameObject, isLocal: Boolean) {
        // Captured once here so the component calls back into this adapter, even if
        // Model.currentObject changes later.
        val weapon = Model.currentObject.adapt<DiscreteWeapon>(DiscreteWeapon::class)
        configCollector.addConfig {
            it.createComponent(DiscreteWeaponCommunicationComponent::class) { this.init(weapon) }
            // Local entities skip this component, so only non-local weapons react to
            // DiscreteHitMessage.
            if (!isLocal) {
                it.createComponent(RemoteDiscreteWeaponShotComponent::class)
            }
        }
    }

    override fun shoot(shooter: IGameObject, direction: Vector3, targets: List<TargetHit>) {
        val battleEntity = shooter.tankEntity
        battleEntity.send(DiscreteHitMessage(direction, targets))
        // A target with numberHits 3 produces three identical tank-hit messages, and a target with
        // 0 produces none.
        targets.forEach { hit ->
            repeat(hit.numberHits.toInt()) {
                HitMessageHelper.sendTankHitMessage(hit.target, hit.localHitPoint, battleEntity, hit.direction)
            }
        }
    }

    override fun tryToShoot(clientTime: Int, direction: Vector3, targets: List<BattleEntity>) {
        // Targets are reduced to their positions before they are sent.
        server.tryToShoot(clientTime, direction, BattleUtils.getTargetsPositions(targets));
    }

    override fun tryToDummyShoot(clientTime: Int, direction: Vector3) {
        server.tryToDummyShoot(clientTime, direction);
    }

    class DiscreteWeaponCommunicationComponent : EntityComponent() {
        /**
         * Must be set through init before the handlers in initComponent fire, otherwise the
         * lateinit access throws.
         */
        private lateinit var callback: DiscreteWeapon

        fun init(callback: DiscreteWeapon) {
            this.callback = callback
        }

        override fun initComponent() {
            entity.on(DummyShotMessage::class, priority = 0, dispatchOnce = false) {
                // A dummy shot carries only a barrel index, so the direction comes from that
                // barrel's current params in GunParamsCalculator.
                callback.tryToDummyShoot(
                    world.physicsTime,
                    entity.getComponent(GunParamsCalculator::class).getBarrelParams(it.barrelIndex).direction
                )
            }
            entity.on(AimedShotMessage::class, priority = 0, dispatchOnce = false) {
                callback.tryToShoot(world.physicsTime, it.direction, it.targets)
            }
        }
    }

    class RemoteDiscreteWeaponShotComponent : EntityComponent() {
        override fun initComponent() {
            entity.on(DiscreteHitMessage::class, priority = 0, dispatchOnce = false) { entity.send(ShotMessage.get(0)) }
        }
    }

}

/*
 * Connects a stream weapon's battle entity to the server. For the local player, it attaches a
 * LocalStreamWeaponCommunication component and gives it this model, adapted as
 * StreamWeaponCommunication. The model's fireStarted, targetsUpdated, targetsUpdateDummy and
 * fireStopped then forward to the server. For other players, it attaches a
 * RemoteStreamWeaponCommunication component and stores it as model data. startFire, stopFire and
 * updateTargets pass server events to that stored component, so they depend on the remote branch
 * of collectWeaponConfig having run for the object.
 */
package alternativa.tanks.models.weapons.stream

import alternativa.client.type.IGameObject
import alternativa.client.type.isNull
import alternativa.math.Vector3
import alternativa.tanks.battle.BattleUtils
import alternativa.tanks.battle.localToGlobal
import alternativa.tanks.battle.objects.tank.components.TankBodyComponent
import alternativa.tanks.entity.BattleEntity
import alternativa.tanks.models.EntityConfigCollector
import alternativa.tanks.models.tank.getTankEntity
import alternativa.tanks.models.weapon.WeaponConfigProvider
import projects.tanks.multiplatform.battlefield.models.tankparts.weapons.common.discrete.TargetHit
import projects.tanks.multiplatform.battlefield.models.tankparts.weapons.common.stream.IStreamWeaponCommunicationModelBase
import projects.tanks.multiplatform.battlefield.models.tankparts.weapons.common.stream.StreamWeaponCommunicationModelBase

class StreamWeaponCommunicationModel : StreamWeaponCommunicationModelBase(), IStreamWeaponCommunicationModelBase, StreamWeaponCommunication, WeaponConfigProvider {
    override fun collectWeaponConfig(configCollector: EntityConfigCollector, user: IGameObject, isLocal: Boolean) {
        if (isLocal) {
            // Adapted here, while this weapon's object is current, so the lambda keeps it
            // whichever object is current when it runs.
            val model = currentObject.adapt(StreamWeaponCommunication::class)
            configCollector.addConfig() { entity:BattleEntity->
                entity.createComponent(LocalStreamWeaponCommunication::class) {
                    init(model)
                }
            }
        } else {
            // The lambda may run while another object is current, so this object is captured now
            // and made current again before putData.
            val initiator = currentObject
            configCollector.addConfig() { entity:BattleEntity->
                val component = entity.createComponent(RemoteStreamWeaponCommunication::class)
                currentObject = initiator

                try {
                    putData(RemoteStreamWeaponCommunication::class, component)
                } finally {
                    // In finally so the current object is restored even if putData throws.
                    popObject()
                }
            }
        }
    }

    override fun startFire() {
        getMandatoryData(RemoteStreamWeaponCommunication::class).onStart()
    }

    override fun stopFire() {
        getMandatoryData(RemoteStreamWeaponCommunication::class).onStop()
    }

    override fun updateTargets(direction: Vector3, targets: List<TargetHit>) {
        // Hits with a null target are dropped, so targetPositions can be shorter than targets.
        val targetPositions = targets.mapNotNull {
            if (it.target.isNull) {
                null
            } else {
                val tank = getTankEntity(it.target)
                val hitPosition = Vector3()
                // localHitPoint is in the target tank's body space; localToGlobal writes its world
                // position into the fresh hitPosition.
                tank.getComponent(TankBodyComponent::class).body.localToGlobal(it.localHitPoint, hitPosition)
                TargetHitPosition(tank, hitPosition)
            }
        }

        getMandatoryData(RemoteStreamWeaponCommunication::class).onTargetsUpdated(direction, targetPositions)
    }

    override fun fireStarted(clientTime: Int) {
        server.startFire(clientTime)
    }

    override fun targetsUpdated(clientTime: Int, direction: Vector3, targets: List<TargetHitPosition>) {
        // Only each tank's position from BattleUtils.getTargetPosition reaches the server, in the
        // order of targets; hitPosition is not sent.
        server.updateTargets(clientTime, direction, targets.map { BattleUtils.getTargetPosition(it.tank) })
    }

    override fun targetsUpdateDummy(clientTime: Int, direction: Vector3) {
        server.updateTargetsDummy(clientTime, direction)
    }

    override fun fireStopped(clientTime: Int) {
        server.stopFire(clientTime)
    }
}

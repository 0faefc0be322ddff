/*
 * Turns stream weapon listener events from a remote tank into StartFire, StopFire and
 * TargetsUpdated messages on its entity, and tracks whether fire is on.
 */
package alternativa.tanks.models.weapons.stream

import alternativa.math.Vector3
import alternativa.tanks.battle.objects.tank.ClientTankState
import alternativa.tanks.battle.objects.tank.messages.ClientTankStateMessage
import alternativa.tanks.battle.weapons.stream.messages.StartFireMessage
import alternativa.tanks.battle.weapons.stream.messages.StopFireMessage
import alternativa.tanks.battle.weapons.types.machinegun.components.TargetsUpdatedMessage
import alternativa.tanks.entity.EntityComponent

/**
 * Преобразует события стрельбы удалённого танка в сообщения его игровому объекту.
 */
class RemoteStreamWeaponCommunication : EntityComponent(),
    StreamWeaponListener {
    private var started: Boolean = false
    private val targetsUpdatedMessage = TargetsUpdatedMessage()

    override fun initComponent() {
        entity.on(ClientTankStateMessage::class, 0, false) {
            // Fire stops once the tank leaves ACTIVE. The started check means StopFireMessage is
            // sent only if fire was actually started.
            if (it.state !== ClientTankState.ACTIVE && started) {
                onStop()
            }
        }
    }

    override fun onStart() {
        entity.send(StartFireMessage)
        started = true
    }

    override fun onStop() {
        entity.send(StopFireMessage)
        started = false
    }

    override fun onTargetsUpdated(
        direction: Vector3,
        targets: List<TargetHitPosition>
    ) {
        // For every update, the same held message instance is passed through invoke; no new
        // message is built per call.
        entity.send(targetsUpdatedMessage.invoke(direction, targets))
    }
}

/*
 * Listens for fire messages on the tank entity and turns them into StreamWeaponCommunication calls
 * stamped with world.physicsTime. The handlers use the communication object, so init must run
 * before any fire message arrives. Each start resets the burst state. Dummy shots and target
 * updates both send FullStateCorrectionMessage before they report.
 */
package alternativa.tanks.models.weapons.stream

import alternativa.tanks.battle.objects.tank.messages.FullStateCorrectionMessage
import alternativa.tanks.battle.weapons.components.GunParamsCalculator
import alternativa.tanks.battle.weapons.messages.DummyShotMessage
import alternativa.tanks.battle.weapons.stream.messages.StartFireMessage
import alternativa.tanks.battle.weapons.stream.messages.StopFireMessage
import alternativa.tanks.battle.weapons.types.machinegun.components.TargetsUpdatedMessage
import alternativa.tanks.entity.BattleEntity
import alternativa.tanks.entity.EntityComponent

/**
 * Передаёт события стрельбы потокового оружия в StreamWeaponCommunication.
 */
class LocalStreamWeaponCommunication : EntityComponent() {
    private lateinit var gunParamsCalculator: GunParamsCalculator
    /**
     * lastTarget and lastTime hold the last reported first tank and its time, and they throttle
     * target updates.
     */
    private var lastTarget: BattleEntity? = null
    private var lastTime: Int = 0
    private lateinit var streamWeaponCommunication: StreamWeaponCommunication
    /**
     * wasDummy is set by the first dummy update and cleared only by StartFireMessage, so each
     * burst sends at most one dummy update.
     */
    private var wasDummy: Boolean = false

    fun init(streamWeaponCommunication: StreamWeaponCommunication) {
        this.streamWeaponCommunication = streamWeaponCommunication
    }

    override fun initComponent() {
        gunParamsCalculator = entity.getComponent(GunParamsCalculator::class)
        entity.on(StartFireMessage::class, 0, false) {
            wasDummy = false
            streamWeaponCommunication.fireStarted(world.physicsTime)
            lastTime = world.physicsTime
            // Because start sets lastTime and clears lastTarget, a first update whose leading
            // target is null is skipped for 250 after start. A first update that names a tank is
            // sent at once.
            lastTarget = null
        }
        entity.on(StopFireMessage::class, 0, false) {
            streamWeaponCommunication.fireStopped(world.physicsTime)
        }
        entity.on(DummyShotMessage::class, 0, false) {
            if (!wasDummy) {
                entity.send(FullStateCorrectionMessage)
                val params = gunParamsCalculator.getBarrelParams()
                streamWeaponCommunication.targetsUpdateDummy(world.physicsTime, params.direction)
                wasDummy = true
            }
        }
        entity.on(TargetsUpdatedMessage::class, 0, false) {
            val target = it.targets.getOrNull(0)?.tank
            val time = world.physicsTime
            // Example: with lastTime 1000 and the same first target, an update at time 1250 is
            // skipped and one at 1251 is sent. A change of first target is sent at any time.
            if (time - lastTime > 250 || lastTarget != target) { // do not update faster than 250 millis
                lastTime = time
                lastTarget = target
                entity.send(FullStateCorrectionMessage)
                streamWeaponCommunication.targetsUpdated(time, it.direction, it.targets)
            }
        }
    }
}

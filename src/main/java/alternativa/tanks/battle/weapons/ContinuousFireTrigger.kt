/*
 * Turns a held weapon trigger into start-fire and stop-fire messages for a continuous weapon.
 * While the entity is in battle, it ticks at the fixed time step. fireStarted records whether
 * StartFireMessage went out, so StopFireMessage is sent only once per burst. Firing also stops
 * when the tank leaves the active state.
 */
package alternativa.tanks.battle.weapons

import alternativa.tanks.TickFunction
import alternativa.tanks.TickGroup
import alternativa.tanks.battle.objects.tank.ClientTankState
import alternativa.tanks.battle.objects.tank.messages.AddToBattleMessage
import alternativa.tanks.battle.objects.tank.messages.ClientTankStateMessage
import alternativa.tanks.battle.objects.tank.messages.RemoveFromBattleMessage
import alternativa.tanks.battle.weapons.stream.messages.IsStartFireAllowedMessage
import alternativa.tanks.battle.weapons.stream.messages.IsStillFireAllowedMessage
import alternativa.tanks.battle.weapons.stream.messages.StartFireMessage
import alternativa.tanks.battle.weapons.stream.messages.StopFireMessage
import alternativa.tanks.entity.EntityComponent

class ContinuousFireTrigger : TickFunction, EntityComponent() {
    private lateinit var weaponTrigger: WeaponTrigger
    /**
     * These message objects are reused: each tick refills one with the current time, sends it and
     * reads allowed right after, so listeners must answer during the send.
     */
    private val stillFireAllowedMessage = IsStillFireAllowedMessage()
    private val startFireAllowedMessage = IsStartFireAllowedMessage()
    private var fireStarted: Boolean = false

    override val tickGroup: TickGroup = TickGroup.FIXED_TIME_STEP

    override fun initComponent() {
        // WeaponTrigger must already be on the entity when this component is initialised.
        weaponTrigger = entity.getComponent()
        entity.on<AddToBattleMessage> {
            world.addTickFunction(this)
        }
        entity.on<RemoveFromBattleMessage> {
            world.removeTickFunction(this)
        }
        entity.on<ClientTankStateMessage> {
            if (it.state != ClientTankState.ACTIVE) {
                stop()
            }
        }
    }

    private fun stop() {
        if (fireStarted) {
            entity.send(StopFireMessage)
            fireStarted = false
        }
    }



    override fun tick(time: Int, deltaMillis: Int) {
        if (fireStarted) {
            entity.send(stillFireAllowedMessage(time))
            // Releasing the trigger or losing permission ends the burst within the same tick.
            if (!stillFireAllowedMessage.allowed || !weaponTrigger.isPulled()) {
                stop()
            }
        } else if (weaponTrigger.isPulled()) {
            entity.send(startFireAllowedMessage(time))
            if (startFireAllowedMessage.allowed) {
                entity.send(StartFireMessage)
                fireStarted = true
            }
        }
    }
}

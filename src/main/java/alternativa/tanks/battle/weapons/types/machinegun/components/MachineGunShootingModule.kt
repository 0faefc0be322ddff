/*
 * Fires the machine gun on a fixed time step while firing is active. StartFireMessage registers
 * the tick function and StopFireMessage removes it. Each tick fires only once the spinner is fully
 * spun up. A tick sends ShotMessage, then either runs targeting and reports targets and any tank
 * hit, or sends DummyShotMessage when the barrel is blocked by static geometry. A new start of
 * fire is refused while the spinner is still turning.
 */
package alternativa.tanks.battle.weapons.types.machinegun.components

import alternativa.tanks.TickFunction
import alternativa.tanks.TickGroup
import alternativa.tanks.battle.BattleUtils
import alternativa.tanks.battle.objects.tank.components.TankBodyComponent
import alternativa.tanks.battle.weapons.components.GunParamsCalculator
import alternativa.tanks.battle.weapons.messages.DummyShotMessage
import alternativa.tanks.battle.weapons.messages.ShotMessage
import alternativa.tanks.battle.weapons.messages.TankHitMessage
import alternativa.tanks.battle.weapons.stream.messages.IsStartFireAllowedMessage
import alternativa.tanks.battle.weapons.stream.messages.StartFireMessage
import alternativa.tanks.battle.weapons.stream.messages.StopFireMessage
import alternativa.tanks.entity.BattleEntity
import alternativa.tanks.entity.EntityComponent
import alternativa.tanks.models.weapons.stream.TargetHitPosition
import alternativa.tanks.models.weapons.targeting.TargetingResult
import alternativa.tanks.models.weapons.targeting.TargetingSystem

class MachineGunShootingModule : EntityComponent(), TickFunction {

    private lateinit var tankBodyComponent: TankBodyComponent
    private lateinit var gunParamsCalculator: GunParamsCalculator
    private lateinit var spinner: MachineGunSpinner
    private lateinit var targetingSystem: TargetingSystem

    override val tickGroup = TickGroup.FIXED_TIME_STEP

    /**
     * These are reused every tick. targetingResult is cleared at the end of each targeted tick.
     */
    private val targetsUpdatedMessage = TargetsUpdatedMessage()
    private val targetingResult = TargetingResult()

    override fun initComponent() {
        tankBodyComponent = entity.getComponent()
        gunParamsCalculator = entity.getComponent()
        spinner = entity.getComponent()
        targetingSystem = entity.getComponent()

        entity.on<StartFireMessage> {
            world.addTickFunction(this)
        }
        entity.on<StopFireMessage> {
            world.removeTickFunction(this)
        }
        entity.on<IsStartFireAllowedMessage> {
            // Firing cannot restart until spinState has dropped back to zero.
            it.denyIf(spinner.spinState > 0)
        }
    }

    override fun tick(time: Int, deltaMillis: Int) {
        // Shots begin only at full spin, when spinState is 1 or more.
        if (spinner.spinState < 1) {
            return
        }
        val barrelOrigin = gunParamsCalculator.getBarrelParams()
        entity.send(ShotMessage[0])

        if (BattleUtils.isBarrelOutsideStaticGeometry(tankBodyComponent.body, barrelOrigin)) {
            targetingSystem.target(barrelOrigin, targetingResult)
            val direction = targetingResult.direction

            // A new list is built each tick. The tank on every hit shape's body must be a
            // BattleEntity for the cast.
            val targets = targetingResult.targetHits.mapTo(mutableListOf()) {
                TargetHitPosition(it.shape.body.tank as BattleEntity, it.position)
            }
            entity.send(targetsUpdatedMessage(direction, targets))
            // Only the single hit returned by getSingleHit is reported as a tank hit, even if
            // several targets were collected.
            if (targetingResult.hasTargetHit()) {
                entity.send(TankHitMessage[targetingResult.getSingleHit(), targetingResult.direction])
            }

            // Clearing here prevents this tick's hits from carrying into the next targeting call.
            targetingResult.clear()
        } else {
            entity.send(DummyShotMessage[0])
        }
    }
}

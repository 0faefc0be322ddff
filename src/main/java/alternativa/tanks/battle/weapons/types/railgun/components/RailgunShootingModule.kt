/*
 * Turns each RealShotMessage into railgun hit messages. It reads the barrel parameters, asks the
 * targeting system for hits and copies them into a reused shot result. It then sends one
 * TankHitMessage per target, a StaticHitMessage when a static point was hit, and finally a
 * RailgunShotMessage with the whole result. Every working object is cleared at the end of each
 * shot, so the next shot starts empty.
 */
package alternativa.tanks.battle.weapons.types.railgun.components

import alternativa.math.Vector3
import alternativa.physics.Body
import alternativa.tanks.battle.weapons.components.GunParamsCalculator
import alternativa.tanks.battle.weapons.messages.RealShotMessage
import alternativa.tanks.battle.weapons.messages.StaticHitMessage
import alternativa.tanks.battle.weapons.messages.TankHitMessage
import alternativa.tanks.battle.weapons.types.railgun.RailgunShotResult
import alternativa.tanks.battle.weapons.types.railgun.messages.RailgunShotMessage
import alternativa.tanks.entity.EntityComponent
import alternativa.tanks.models.weapons.targeting.TargetingResult
import alternativa.tanks.models.weapons.targeting.TargetingSystem

class RailgunShootingModule : EntityComponent() {

    private lateinit var gunParamsCalculator: GunParamsCalculator
    private lateinit var targetingSystem: TargetingSystem

    /**
     * Reused for every shot instead of being allocated anew; it holds data only between the
     * targeting call and the clear at the end of shoot.
     */
    private val shotResult = RailgunShotResult()
    private val targets = ArrayList<Body>()
    private val targetsHitPoints = ArrayList<Vector3>()
    private val targetingResult = TargetingResult()

    override fun initComponent() {
        gunParamsCalculator = entity.getComponent(GunParamsCalculator::class)
        targetingSystem = entity.getComponent(TargetingSystem::class)
        entity.on(RealShotMessage::class) {
            shoot()
        }
    }

    private fun shoot() {
        val params = gunParamsCalculator.getBarrelParams()
        targetingSystem.target(params, targetingResult)
        shotResult.setFromTargetingResult(targetingResult)
        // The targeting result is emptied as soon as its data is copied, so no hits carry over
        // into the next shot.
        targetingResult.clear()

        var i = 0
        val size = shotResult.targets.size
        // The pre-increment inside the send both numbers the hit and advances the loop. With two
        // targets the messages carry 1 and 2, and the loop ends when i reaches 2.
        while (i < size) {
            val target = shotResult.targets[i]
            val targetPoint = shotResult.targetsHitPoints[i]
            // Distance is measured from the barrel origin, so each hit message carries how far the
            // beam travelled to that point.
            val distance = targetPoint.distance(params.barrelOrigin)

            // hits are numbered starting from 1
            entity.send(TankHitMessage.get(targetPoint, shotResult.shotDirection, distance, target, ++i))
            targets.add(target)
            targetsHitPoints.add(targetPoint)
        }

        if (shotResult.hasStaticHit) {
            val distance = shotResult.staticHitPoint.distance(params.barrelOrigin)
            entity.send(StaticHitMessage.get(shotResult.staticHitPoint, shotResult.shotDirection, distance))
        }

        // Sent after all per-hit messages and just before shotResult is cleared, so handlers see
        // it filled only during this send.
        entity.send(RailgunShotMessage.get(shotResult))
        shotResult.clear()
        targets.clear()
        targetsHitPoints.clear()
    }
}

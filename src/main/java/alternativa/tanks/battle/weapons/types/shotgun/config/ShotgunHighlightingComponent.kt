/*
 * Finds the tanks the shotgun's targeting system picks from the current barrel position. It hands
 * their physics bodies to the base highlighting component, along with the barrel origin as the
 * distance origin.
 */
package alternativa.tanks.battle.weapons.types.shotgun.config

import alternativa.math.Vector3
import alternativa.physics.Body
import alternativa.tanks.battle.objects.tank.components.TankBodyComponent
import alternativa.tanks.battle.weapons.types.shotgun.ShotgunWeapon
import alternativa.tanks.entity.BattleEntity
import alternativa.tanks.models.weapons.targeting.AbstractTargetHighlightComponent

class ShotgunHighlightingComponent : AbstractTargetHighlightComponent() {

    private lateinit var weapon: ShotgunWeapon
    /**
     * A scratch list reused between calls and emptied at the end of getTargets.
     */
    private val targets = ArrayList<BattleEntity>()

    override fun initComponent() {
        super.initComponent()
        weapon = entity.getComponent(ShotgunWeapon::class)
    }

    override fun getTargets(bodies: MutableList<Body>, distanceOrigin: Vector3) {
        val gunParamsCalculator = this.gunParamsCalculator
        val barrelParams = gunParamsCalculator.getBarrelParams()
        weapon.targetingSystem.findTargets(barrelParams, tmpVec, 0, targets)
        distanceOrigin.init(barrelParams.barrelOrigin)
        targets.forEach {
            bodies.add(it.getComponent(TankBodyComponent::class).body)
        }
        // Clearing it keeps entries from this call out of the next one; the caller's bodies list
        // is only appended to, never cleared here.
        targets.clear()
    }

    companion object {
        /**
         * One vector shared by every instance and passed into findTargets.
         */
        private val tmpVec = Vector3()
    }
}

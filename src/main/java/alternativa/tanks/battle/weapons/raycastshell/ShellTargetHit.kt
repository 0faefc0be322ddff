/*
 * Pushes a tank hit by a raycast shell. On each RaycastShellHitMessage whose hit body belongs to a
 * BattleEntity tank, it sends that tank an ApplyForceMessage at the hit point along the hit
 * direction.
 */
package alternativa.tanks.battle.weapons.raycastshell

import alternativa.tanks.battle.objects.tank.messages.ApplyForceMessage
import alternativa.tanks.battle.weapons.raycastshell.messages.RaycastShellHitMessage
import alternativa.tanks.entity.BattleEntity
import alternativa.tanks.entity.EntityComponent
import alternativa.tanks.models.weapon.weakening.DistanceWeakening

class ShellTargetHit : EntityComponent() {

    private lateinit var raycastShell: RaycastShell
    private var impactForce: Float = 0.0f
    private var distanceWeakening: DistanceWeakening? = null

    fun init(
        impactForce: Float,
        distanceWeakening: DistanceWeakening? = null
    ) {
        this.impactForce = impactForce
        this.distanceWeakening = distanceWeakening
    }

    override fun initComponent() {
        raycastShell = entity.getComponent(RaycastShell::class)
        entity.on<RaycastShellHitMessage> { hit(it) }
    }

    private fun hit(m: RaycastShellHitMessage) {
        val tank = m.rayHit.shape.body.tank
        if (tank is BattleEntity) {
            val position = m.rayHit.position
            val direction = m.hitDirection

            // Weakening uses the shell component's trajectory length, not the message's; with no
            // weakening k is 1, and impactForce 500 with a coefficient of 0.5 gives 250.
            val k = distanceWeakening?.getImpactCoeff(raycastShell.trajectoryLength) ?: 1.0f
            val force = k * impactForce
            tank.send(ApplyForceMessage.get(position, direction, force))
        }
    }
}

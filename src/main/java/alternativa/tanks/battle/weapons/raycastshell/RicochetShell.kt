package alternativa.tanks.battle.weapons.raycastshell

import alternativa.math.Vector3
import alternativa.tanks.battle.isTargetHit
import alternativa.tanks.battle.weapons.raycastshell.messages.RaycastShellHitMessage
import alternativa.tanks.entity.EntityComponent

/**
 * Bounces a shell off static geometry: a static hit that does not end the flight mirrors the
 * direction in the surface normal, and the rest of the step is flown along the new direction.
 */
class RicochetShell : EntityComponent() {

    private lateinit var raycastShell: RaycastShell

    override fun initComponent() {
        raycastShell = entity.getComponent(RaycastShell::class)
        // After RaycastShellHitDetector, which decides whether the flight ends here.
        entity.on(RaycastShellHitMessage::class, RaycastShellHitDetector.DETECTOR_PRIORITY - 1) { onHit(it) }
    }

    private fun onHit(m: RaycastShellHitMessage) {
        if (m.shellDestroyed || m.rayHit.isTargetHit) return
        val remainingDistance = raycastShell.currPosition.distance(raycastShell.expectedPosition)
        newDirection.init(m.hitDirection).reflect(m.rayHit.normal).normalize()
        raycastShell.direction = newDirection
        raycastShell.currPosition.addScaledVector(remainingDistance, newDirection)
    }

    companion object {
        private val newDirection = Vector3()
    }
}

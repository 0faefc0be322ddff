package alternativa.tanks.battle.weapons.raycastshell

import alternativa.tanks.battle.isTargetHit
import alternativa.tanks.battle.weapons.raycastshell.messages.RaycastShellHitMessage
import alternativa.tanks.entity.EntityComponent

/**
 * Ends a shell's flight once its hits reach the limit of their kind: the shell then reports a tank
 * or static hit and is destroyed. A hit under the limit leaves the shell to its other components
 * (a ricochet).
 */
class RaycastShellHitDetector : EntityComponent() {

    private lateinit var hitCounter: HitCounter

    override fun initComponent() {
        hitCounter = entity.getComponent(HitCounter::class)
        // Runs after the handlers that record the hit, so they see it before the shell ends.
        entity.on(RaycastShellHitMessage::class, DETECTOR_PRIORITY) { onHit(it) }
    }

    private fun onHit(m: RaycastShellHitMessage) {
        if (m.shellDestroyed) return
        val limitReached = if (m.rayHit.isTargetHit) {
            hitCounter.targetHitCount >= hitCounter.targetHitLimit
        } else {
            hitCounter.staticHitCount >= hitCounter.staticHitLimit
        }
        if (limitReached) {
            entity.send(m.hitMessage)
            m.shellDestroyed = true
        }
    }

    companion object {
        const val DETECTOR_PRIORITY = -10
    }
}

package alternativa.tanks.battle.weapons.raycastshell

import alternativa.tanks.battle.isTargetHit
import alternativa.tanks.battle.objects.tank.messages.AddToBattleMessage
import alternativa.tanks.battle.weapons.raycastshell.messages.RaycastShellHitMessage
import alternativa.tanks.entity.EntityComponent

/**
 * Counts a shell's hits on targets and on static geometry from the time it joins the battle.
 */
class RaycastShellHitCounter : EntityComponent(), HitCounter {

    override var staticHitCount: Int = 0
        private set
    override var targetHitCount: Int = 0
        private set
    override var staticHitLimit: Int = 1
        private set
    override var targetHitLimit: Int = 1
        private set

    fun init(targetHitLimit: Int, staticHitLimit: Int) {
        this.targetHitLimit = targetHitLimit
        this.staticHitLimit = staticHitLimit
    }

    override fun initComponent() {
        entity.on(AddToBattleMessage::class) {
            staticHitCount = 0
            targetHitCount = 0
        }
        // Counted before every other handler looks at the hit.
        entity.on(RaycastShellHitMessage::class, COUNT_PRIORITY) {
            if (it.rayHit.isTargetHit) targetHitCount++ else staticHitCount++
        }
    }

    companion object {
        const val COUNT_PRIORITY = 1000
    }
}

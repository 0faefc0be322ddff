/*
 * Decides which bodies an artillery shell's ray test may hit, so that the shell cannot hit the
 * tank that fired it right after launch. Messages supply the shooter body, start the clock when
 * the shell enters battle and clear the body on removal. `considerBody` then compares the elapsed
 * physics time with `safeTimeMs`.
 */
package alternativa.tanks.battle.weapons.types.artillery.components

import alternativa.physics.Body
import alternativa.physics.collision.IRayCollisionFilter
import alternativa.tanks.battle.objects.tank.messages.AddToBattleMessage
import alternativa.tanks.battle.objects.tank.messages.RemoveFromBattleMessage
import alternativa.tanks.battle.weapons.raycastshell.RaycastShellCollisionFilter
import alternativa.tanks.battle.weapons.raycastshell.messages.InitShellMessage
import alternativa.tanks.entity.EntityComponent

class ArtilleryShellCollisionFilter : EntityComponent(), RaycastShellCollisionFilter, IRayCollisionFilter {
    fun init(safeTimeMs: Int) {
        this.safeTimeMs = safeTimeMs
    }

    override fun initComponent() {
        entity.on<InitShellMessage> {
            shooterBody = it.shooterBody
        }
        entity.on<AddToBattleMessage> {
            startTime = world.physicsTime
        }
        entity.on<RemoveFromBattleMessage> {
            shooterBody = null
        }
    }

    // The shooter's own body is ignored only until the safe time has passed.
    override fun considerBody(body: Body): Boolean {
        // Example: with `safeTimeMs` 200 and a start at 1000, the shooter body is rejected at 1150
        // and accepted at 1201. Every other body is always accepted.
        return world.physicsTime - startTime > safeTimeMs || body != shooterBody
    }

    override val filter: IRayCollisionFilter = this
    private var safeTimeMs = 0
    private var shooterBody: Body? = null
    private var startTime = 0
}

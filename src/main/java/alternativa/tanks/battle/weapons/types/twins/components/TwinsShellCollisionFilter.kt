/*
 * Acts as its own ray collision filter for a raycast shell. It takes the shooter's body from
 * InitShellMessage, forgets it on RemoveFromBattleMessage, and considerBody rejects only that one
 * body.
 */
package alternativa.tanks.battle.weapons.types.twins.components

import alternativa.physics.Body
import alternativa.physics.collision.IRayCollisionFilter
import alternativa.tanks.battle.objects.tank.messages.RemoveFromBattleMessage
import alternativa.tanks.battle.weapons.raycastshell.RaycastShellCollisionFilter
import alternativa.tanks.battle.weapons.raycastshell.messages.InitShellMessage
import alternativa.tanks.entity.EntityComponent

/**
 * A twins shell never hits the tank that fired it.
 */
class TwinsShellCollisionFilter : EntityComponent(), RaycastShellCollisionFilter, IRayCollisionFilter {

    override val filter: IRayCollisionFilter = this

    private var shooterBody: Body? = null

    override fun initComponent() {
        entity.on<InitShellMessage> { shooterBody = it.shooterBody }
        entity.on<RemoveFromBattleMessage> { shooterBody = null }
    }

    /**
     * While shooterBody is null, before the init message or after removal, every body is
     * considered.
     */
    override fun considerBody(body: Body): Boolean = body != shooterBody
}

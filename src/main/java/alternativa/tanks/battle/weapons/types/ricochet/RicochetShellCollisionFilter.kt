package alternativa.tanks.battle.weapons.types.ricochet

import alternativa.physics.Body
import alternativa.physics.collision.IRayCollisionFilter
import alternativa.tanks.battle.objects.tank.messages.RemoveFromBattleMessage
import alternativa.tanks.battle.weapons.raycastshell.HitCounter
import alternativa.tanks.battle.weapons.raycastshell.RaycastShellCollisionFilter
import alternativa.tanks.battle.weapons.raycastshell.messages.InitShellMessage
import alternativa.tanks.entity.EntityComponent

/**
 * A ricochet shell passes the tank that fired it until it has bounced once; after that it can
 * hit its own tank too.
 */
class RicochetShellCollisionFilter : EntityComponent(), RaycastShellCollisionFilter, IRayCollisionFilter {

    override val filter: IRayCollisionFilter = this

    private var shooterBody: Body? = null
    private lateinit var hitCounter: HitCounter

    override fun initComponent() {
        hitCounter = entity.getComponent(HitCounter::class)
        entity.on<InitShellMessage> { shooterBody = it.shooterBody }
        entity.on<RemoveFromBattleMessage> { shooterBody = null }
    }

    override fun considerBody(body: Body): Boolean = hitCounter.staticHitCount > 0 || body != shooterBody
}

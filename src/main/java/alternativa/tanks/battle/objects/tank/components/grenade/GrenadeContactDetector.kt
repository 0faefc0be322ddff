/*
 * Turns a stopped grenade shell into a contact trigger against tanks. When the shell is
 * initialised, the component stores the shooter body, enables checks only if the grenade's
 * triggers include TANK, and sizes a sphere collider from the shell radius. When the shell stops,
 * it moves the sphere to the stop point and registers itself to tick after physics. Each tick it
 * first keeps only tanks whose bound sphere could reach the collider, then asks each of those for
 * an exact collision. The first contact turns checking off and sends the hit, trigger and
 * explosion messages; removal from battle drops the shooter and the tick.
 */
package alternativa.tanks.battle.objects.tank.components.grenade

import alternativa.physics.Body
import alternativa.physics.collision.CollisionShape
import alternativa.physics.collision.IRayCollisionFilter
import alternativa.physics.collision.primitives.CollisionSphere
import alternativa.tanks.TickFunction
import alternativa.tanks.TickGroup
import alternativa.tanks.battle.modes.getBaseGameMode
import alternativa.tanks.battle.objects.queries.PhysicsStateQuery
import alternativa.tanks.battle.objects.tank.components.CheckCollisionMessage
import alternativa.tanks.battle.objects.tank.messages.FullStateCorrectionMessage
import alternativa.tanks.battle.objects.tank.messages.RemoveFromBattleMessage
import alternativa.tanks.battle.weapons.messages.StaticHitMessage
import alternativa.tanks.battle.weapons.messages.TankHitMessage
import alternativa.tanks.battle.weapons.raycastshell.HitCounter
import alternativa.tanks.battle.weapons.raycastshell.RaycastShell
import alternativa.tanks.battle.weapons.raycastshell.RaycastShellCollisionFilter
import alternativa.tanks.battle.weapons.raycastshell.ShellStoppedMessage
import alternativa.tanks.battle.weapons.raycastshell.messages.InitShellMessage
import alternativa.tanks.entity.BattleEntity
import alternativa.tanks.entity.EntityComponent
import alternativa.tanks.entity.send
import projects.tanks.multiplatform.battlefield.models.grenade.GrenadeTrigger

class GrenadeContactDetector : EntityComponent(), RaycastShellCollisionFilter, IRayCollisionFilter, TickFunction {
    override val tickGroup = TickGroup.AFTER_PHYSICS_1
    override val filter: IRayCollisionFilter = this
    /**
     * Gates both considerBody and the per-tick checks; onContact clears it, so later ticks send
     * nothing more.
     */
    var considerContacts: Boolean = false
    val tankHitMessage = TankHitMessage()
    val staticHitMessage = StaticHitMessage()
    lateinit var raycastShell: RaycastShell
    val checkCollisionMessage: CheckCollisionMessage = CheckCollisionMessage(false, CollisionShape.NULL)
    /**
     * The radius set here is replaced on every InitShellMessage.
     */
    val collision = run {
        val tmp = CollisionSphere(1f)
        tmp.collisionGroup = 8
        tmp.collisionMask = 1
        tmp.tag = TAG

        tmp
    }
    var shooterBody: Body? = null
    lateinit var hitCounter: HitCounter
    lateinit var params: GrenadeParams

    fun init(params: GrenadeParams) {
        this.params = params
    }

    override fun initComponent() {
        hitCounter = entity.getComponent(HitCounter::class)
        raycastShell = entity.getComponent(RaycastShell::class)

        entity.on(InitShellMessage::class, 0, false) {
            shooterBody = it.shooterBody
            considerContacts = params.triggers.contains(GrenadeTrigger.TANK)
            // For example, a shell radius of 2 gives a collider radius of 2 × 1.5 = 3.
            collision.r = it.radius * COLLIDER_SCALE
        }

        entity.on(ShellStoppedMessage::class, 0, false) {
            if (considerContacts) {
                staticHitMessage.hitPosition.init(it.hitPosition)
                staticHitMessage.hitDirection.init(it.direction)
                // The AABB is recalculated after the move so that collision checks use bounds at
                // the stop point.
                collision.transform.position = it.hitPosition
                collision.calculateAABB()
                // Ticking starts only after the shell stops, so no tank contact is checked while
                // it is in flight.
                world.addTickFunction(this)
            }
        }

        entity.on(RemoveFromBattleMessage::class, 0, false) {
            shooterBody = null
            // Unregistering stops further checks for a shell that has left the battle.
            world.removeTickFunction(this)
        }
    }

    // The shooter's own body is ignored until the shell has hit something static.
    override fun considerBody(body: Body): Boolean = considerContacts && body.movable
            && (hitCounter.staticHitCount > 0 || body != this.shooterBody)

    override fun tick(time: Int, deltaMillis: Int) {
        val mode = getBaseGameMode(world)
        val tanksOnField = mode.tanksOnField
        val closeTanks = ArrayList<BattleEntity>()

        for (tank in tanksOnField.tanks) {
            val tankEntity = tank as BattleEntity
            // The query object is shared through the companion, so its fields hold this tank's
            // values only until the next send.
            physicsStateQuery.send(tankEntity)
            // Coarse filter comparing squared values to avoid a square root; a stop point exactly
            // at the tank's bound sphere radius plus the collider radius is skipped.
            val reach = physicsStateQuery.boundSphereRadius + collision.r
            // For example, a bound radius of 4 and a collider radius of 3 give a reach of 7, so
            // squared distances below 49 pass.
            if (physicsStateQuery.position
                            .squaredDistance(staticHitMessage.hitPosition)
                    < reach * reach
            ) {
                closeTanks.add(tankEntity)
            }
        }

        for (tank in closeTanks) {
            // The shape is set before each send so every tank is checked against the grenade
            // sphere.
            checkCollisionMessage.setCollisionShape(collision)
            if (considerContacts && checkCollisionMessage.send(tank).hasCollisions) {
                onContact(tank)
                // Only the first colliding tank, in tanksOnField order, receives the hit.
                break
            }
        }
    }

    private fun onContact(tank: BattleEntity) {
        considerContacts = false
        // Only a tank tagged "LocalTank" triggers a full state correction.
        if (tank.tag == "LocalTank") {
            entity.send(FullStateCorrectionMessage)
        }
        entity.send(SetTankGrenadeTrigger)
        // The tank hit reuses the stop position, direction and trajectory length recorded when the
        // shell stopped.
        tankHitMessage.init(
                staticHitMessage.hitPosition,
                staticHitMessage.hitDirection,
                staticHitMessage.trajectoryLength,
                tank
        )
        entity.send(tankHitMessage)
        entity.send(staticHitMessage)
        entity.send(ExplodeMessage)
    }

    companion object {
        const val TAG = "grenade mine"
        const val COLLIDER_SCALE = 1.5f
        @JvmField
        val physicsStateQuery = PhysicsStateQuery()
    }
}

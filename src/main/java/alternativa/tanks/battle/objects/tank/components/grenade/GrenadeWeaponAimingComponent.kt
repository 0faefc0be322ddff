/*
 * Keeps a non-movable sphere body in the physics scene that tracks the grenade's interpolated
 * position, raised by rising times radius, so scene collision checks can find the grenade. init
 * must supply params before InitShellMessage sizes the sphere; AddToBattleMessage and
 * RemoveFromBattleMessage add and remove both the body and the tick.
 */
package alternativa.tanks.battle.objects.tank.components.grenade

import alternativa.math.Vector3
import alternativa.physics.Body
import alternativa.physics.collision.primitives.CollisionSphere
import alternativa.physics.modifiers.DefaultPhysicsModifier
import alternativa.tanks.TickFunction
import alternativa.tanks.TickGroup
import alternativa.tanks.battle.objects.tank.messages.AddToBattleMessage
import alternativa.tanks.battle.objects.tank.messages.RemoveFromBattleMessage
import alternativa.tanks.battle.weapons.raycastshell.RaycastShell
import alternativa.tanks.battle.weapons.raycastshell.messages.InitShellMessage
import alternativa.tanks.entity.EntityComponent

class GrenadeWeaponAimingComponent : EntityComponent(), TickFunction {
    override val tickGroup = TickGroup.AFTER_PHYSICS_1
    lateinit var raycastShell: RaycastShell
    val position = Vector3()

    /**
     * Collision group and mask limit which other shapes this sphere is tested against.
     */
    val collision = CollisionSphere(1.0f).also {
        it.collisionGroup = 512
        it.collisionMask = 8
        it.tag = "grenade aiming"
    }

    lateinit var params: GrenadeParams

    val body = Body(1.0f, Vector3(), DefaultPhysicsModifier()).also {
        it.addCollisionShape(collision)
        it.movable = false
    }

    fun init(params: GrenadeParams) {
        this.params = params
    }

    override fun initComponent() {
        raycastShell = entity.getComponent(RaycastShell::class)

        entity.on(InitShellMessage::class) {
            body.setData(entity)
            collision.body = body
            // Collider radius is the shell radius scaled; radius 2 with shootingColliderScale 1.5
            // gives 3.
            val r = it.radius * params.shootingColliderScale
            body.size.init(r, r, r)
            collision.r = r
        }

        entity.on(AddToBattleMessage::class) {
            world.addTickFunction(this)
            world.scene.addBody(body)
            // Body id is the shell id plus a fixed offset, so shell 7 gets 10007.
            body.id = raycastShell.shellId + 10_000
        }

        entity.on(RemoveFromBattleMessage::class) {
            world.removeTickFunction(this)
            world.scene.removeBody(body)
        }
    }

    override fun tick(time: Int, deltaMillis: Int) {
        position.init(raycastShell.interpolatedPosition)
        position.z += params.rising * params.radius
        body.position = position
        // Recalculates the body's derived data after the move so it matches the new position.
        body.calcDerivedData()
    }
}

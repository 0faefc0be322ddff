/*
 * Each tick while the entity is in the world, draws wireframe boxes for the tank's physics using
 * the world's debug drawer. It draws every static collision box of the tank body in one color and
 * the tank collision box in a second color. It also draws a third box, sized by the body size and
 * placed by the interpolated matrix.
 */
package alternativa.tanks.battle.objects.tank.components

import alternativa.math.Vector3
import alternativa.physics.collision.primitives.CollisionBox
import alternativa.tanks.DebugDraw
import alternativa.tanks.TickFunction
import alternativa.tanks.TickGroup
import alternativa.tanks.entity.EntityComponent

/**
 * Draws collision boxes of tank hull physics.
 */
class TankPhysicsDebug : EntityComponent(), TickFunction {

    override val tickGroup: TickGroup = TickGroup.EFFECTS

    private companion object {
        /**
         * This scratch vector is shared by every instance. drawCollisionBox overwrites it on each
         * call before drawing.
         */
        private val boxSize = Vector3()
    }

    private lateinit var tankPhysicsComponent: TankPhysicsComponent

    override fun initComponent() {
        // A TankPhysicsComponent must already be on the entity when this runs.
        tankPhysicsComponent = entity.get()
        entity.added {
            world.addTickFunction(this@TankPhysicsDebug)
        }
        entity.removed {
            world.removeTickFunction(this@TankPhysicsDebug)
        }
    }

    override fun tick(time: Int, deltaMillis: Int) {
        val tankBody = tankPhysicsComponent.tankBody
        // Static shapes that are not collision boxes are skipped.
        tankBody.staticShapes.asSequence()
                .filterIsInstance<CollisionBox>()
                .forEach { shape: CollisionBox -> drawCollisionBox(shape, 0xff00ffff.toInt()) }
        drawCollisionBox(tankBody.tankCollisionBox, 0xff00ff00.toInt())
        world.debugDraw.apply {
            box(tankBody.bodySize, tankPhysicsComponent.interpolatedMatrix, 0xffffff00.toInt())
        }
    }

    private fun drawCollisionBox(box: CollisionBox, color: Int) {
        // Box size is twice the half-size
        boxSize.init(box.hs, 2f)
        world.debugDraw.box(boxSize, box.transform, color)
    }
}

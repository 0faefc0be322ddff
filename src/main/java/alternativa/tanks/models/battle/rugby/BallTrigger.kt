/*
 * Moves a collision sphere with the ball and, while the world holds it as a trigger, tells the
 * ball of each body touching it. Toggling enabled adds or removes it from the world's triggers,
 * and update must get the ball's pose so the sphere sits where the ball is.
 */
package alternativa.tanks.models.battle.rugby

import alternativa.physics.Body
import alternativa.physics.PhysicsMaterial
import alternativa.physics.collision.primitives.CollisionSphere
import alternativa.tanks.World
import alternativa.tanks.battle.triggers.Trigger
import alternativa.tanks.models.battle.flag.Ball
import alternativa.utils.changeNotifier

/**
 * A sphere around the ball that is checked against bodies only while the trigger is enabled.
 */
class BallTrigger(private val ball: Ball, radius: Float, private val world: World) : Trigger {

    private val collisionSphere = CollisionSphere(radius, 64, PhysicsMaterial.DEFAULT_MATERIAL)

    var enabled by changeNotifier(false) { newValue: Boolean ->
        if (newValue) {
            world.addTrigger(this)
        } else {
            world.removeTrigger(this)
        }
    }

    fun update(x: Float, y: Float, z: Float, rx: Float, ry: Float, rz: Float) {
        collisionSphere.transform.init(x, y, z, rx, ry, rz)
        // The bounding box must follow the new transform, or contact tests would use the old
        // place.
        collisionSphere.calculateAABB()
    }

    override fun checkTrigger(body: Body) {
        val shapes = body.collisionShapes
        for (i in 0 until shapes.size) {
            if (world.collisionDetector.haveContact(shapes[i], collisionSphere)) {
                ball.onTriggerActivated(body)
                // One touching shape is enough, so the ball is told at most once per body per
                // check.
                return
            }
        }
    }
}

/*
 * Turns a bonus into a world trigger with a fixed collision box. The setTransform overloads place
 * the box in the world. Setting enabled adds the trigger to the world or removes it. checkTrigger
 * tests a body's shapes against the box and reports the first contact to the bonus.
 */
package alternativa.tanks.bonuses

import alternativa.math.Matrix3
import alternativa.math.Matrix4
import alternativa.math.Vector3
import alternativa.physics.Body
import alternativa.physics.PhysicsMaterial
import alternativa.physics.collision.primitives.CollisionBox
import alternativa.tanks.World
import alternativa.tanks.battle.triggers.Trigger
import alternativa.utils.changeNotifier

class BonusTrigger(private val bonus: BattleBonus, private val world: World) : Trigger {

    /**
     * The box is sized from a vector of 75 on each axis.
     */
    private val collisionBox = CollisionBox(
            Vector3(
                    x = 75f,
                    y = 75f,
                    z = 75f
            ),
            64,
            PhysicsMaterial.DEFAULT_MATERIAL
    )

    /**
     * Starts false, so the trigger is only registered with the world once enabled is set to true;
     * setting it to false unregisters it.
     */
    var enabled by changeNotifier(false) { newValue: Boolean ->
        if (newValue) {
            world.addTrigger(this)
        } else {
            world.removeTrigger(this)
        }
    }

    fun setTransform(transform: Matrix4) {
        collisionBox.transform.init(transform)
        // The bounding box is recomputed after every transform change so that it matches the new
        // pose; each overload repeats this step.
        collisionBox.calculateAABB()
    }

    fun setTransform(x: Float, y: Float, z: Float, rx: Float, ry: Float, rz: Float) {
        collisionBox.transform.init(x, y, z, rx, ry, rz)
        collisionBox.calculateAABB()
    }

    fun setTransform(position: Vector3, rotation: Matrix3) {
        collisionBox.transform.init(rotation, position)
        collisionBox.calculateAABB()
    }

    override fun checkTrigger(body: Body) {
        val shapes = body.collisionShapes
        val size = shapes.size
        for (i in 0 until size) {
            val shape = shapes[i]
            // Each shape of the body is tested in order until one touches the box.
            if (world.collisionDetector.haveContact(shape, collisionBox)) {
                // Returning after the first hit means a body with several touching shapes
                // activates the bonus only once per check.
                bonus.onTriggerActivated(body)
                return
            }
        }
    }
}

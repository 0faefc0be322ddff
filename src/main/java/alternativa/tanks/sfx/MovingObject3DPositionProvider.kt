/*
 * Moves a pooled effect object in a straight line from a start point. The speed changes over time,
 * but the direction of travel does not. init copies the start point, velocity and acceleration.
 * initPosition puts the object at the start point. Each updateObjectPosition first moves the
 * object by the current velocity and only then applies the acceleration, so a new speed takes
 * effect on the next frame. destroy returns the provider to its pool.
 */
package alternativa.tanks.sfx

import alternativa.engine3d.core.Object3D
import alternativa.math.Vector3
import alternativa.tanks.GameCamera
import alternativa.tanks.utils.objectpool.Pool
import alternativa.tanks.utils.objectpool.PooledObject

class MovingObject3DPositionProvider(pool: Pool) : PooledObject(pool), Object3DPositionProvider {
    private val initialPosition = Vector3()
    private val velocity = Vector3()
    /**
     * Scalar acceleration in units per second squared. It changes only the length of the velocity,
     * never its direction.
     */
    private var acceleration: Float = 0.toFloat()

    override fun initPosition(obj: Object3D) {
        obj.x = initialPosition.x
        obj.y = initialPosition.y
        obj.z = initialPosition.z
    }

    fun init(initialPosition: Vector3, velocity: Vector3, acceleration: Float) {
        this.initialPosition.init(initialPosition)
        this.velocity.init(velocity)
        this.acceleration = acceleration
    }

    override fun updateObjectPosition(obj: Object3D, camera: GameCamera, timeDeltaMs: Int) {
        // Converts the frame time from milliseconds to seconds, e.g. 16 ms gives 0.016 s.
        val timeDelta = 0.001f * timeDeltaMs

        //Пересчитаем позицию с учётом скорости
        obj.x += velocity.x * timeDelta
        obj.y += velocity.y * timeDelta
        obj.z += velocity.z * timeDelta

        //Пересчитаем текущую скорость с учетом ускорения
        var speed = velocity.length() + acceleration * timeDelta
        // The speed is clamped so deceleration stops the object instead of reversing it. With
        // speed 2 and acceleration -100 at 0.016 s, the new speed is 0.4; on the next frame it
        // would be -1.2, so the velocity becomes zero.
        if (speed <= 0) {
            velocity.init(0f, 0f, 0f)
        } else {
            //Нормализуем скорость и снова зададим длину равную текущей скорости
            velocity.normalize()
            // Normalizing and then rescaling keeps the old direction while applying the new speed.
            velocity.scale(speed)
        }
    }

    override fun destroy() {
        recycle()
    }
}

package alternativa.tanks.physics

import alternativa.math.Vector3
import alternativa.physics.Body
import alternativa.physics.collision.CollisionShape
import alternativa.physics.collision.primitives.CollisionBox

/**
 * Представляет тело танка в физической системе.
 *
 * @property body физическое тело
 * @property id идентификатор тела в рамках игры
 * @property bodySize полный размер тела
 * @property staticShapes примитивы, которых касается данное тело
 * @property penetratedBodies тела, которых касается данное тело
 * @property hasContactsWithStatic флаг, что тело скользит по поверхности
 * @property tankCollisionBox примитив для без детального тестирования на столкновение.
 */
class TankBody(val body: Body, bodyHalfSize: Vector3) {

    var id: Int = 0

    /**
     * Twice the half size. For example, (1, 2, 0.5) gives (2, 4, 1).
     */
    val bodySize: Vector3 = bodyHalfSize.clone().scale(2F)

    var staticShapes = ArrayList<CollisionShape>()

    val penetratedBodies = ArrayList<Body>()

    var hasContactsWithStatic: Boolean = false

    /**
     * Derived from penetratedBodies on every read, so there is no separate flag to keep in sync.
     */
    val hasContactsWithOtherBodies: Boolean
        get() = !penetratedBodies.isEmpty()

    /**
     * Reading this before assignment throws UninitializedPropertyAccessException.
     */
    lateinit var tankCollisionBox: CollisionBox

    var boundSphereRadius: Float = 0.toFloat()

    /**
     * Empties only the lists; id, flags and the collision box keep their values.
     */
    fun destroy() {
        staticShapes.clear()
        penetratedBodies.clear()
    }
}

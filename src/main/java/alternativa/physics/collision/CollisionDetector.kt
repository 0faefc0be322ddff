package alternativa.physics.collision

import alternativa.math.Vector3
import alternativa.physics.BodyContact
import alternativa.physics.ShapeContact
import alternativa.physics.collision.types.RayHit
import alternativa.tanks.physics.TankBody
import java.util.ArrayList

/**
 * Обнаружитель столкновений.
 * <p/>
 * Позволяет проверять пересечения между примитивами, а также телами и примитивами.
 * Также позволяет находить ближайшее пересечение на пути луча.
 */
interface CollisionDetector {
    /**
     * Read-only List type: callers cannot add or remove bodies through it, though the
     * implementation may change its contents between calls.
     */
    val tankBodies: List<TankBody>

    /**
     * Находит ближайшее пересечение на пути луча.
     *
     * @param origin         Начало луча.
     * @param direction      Направление луча.
     * @param rayLength      Длина луча.
     * @param collisionGroup Группа пересечений, по которой произойдет отсеивание примитивов.
     * @param result         Переменная, в которую поместятся данные пересечения.
     * @param filter         Фильтр пересечений.
     * @return <code>true</code>, если на пути луча найден хотя бы один примитив, который удовлетворяет фильтрации; иначе - <code>false</code>.
     */
    fun raycast(origin: Vector3, direction: Vector3, rayLength: Float, collisionGroup: Int, result: RayHit,
                filter: IRayCollisionFilter? = null): Boolean

    /**
     * Находит ближайшее пересечение на пути луча.
     * Из фильтра исключаются динамические тела.
     *
     * @param origin         Начало луча.
     * @param direction      Направление луча.
     * @param rayLength      Длина луча.
     * @param collisionGroup Группа пересечений, по которой произойдет отсеивание примитивов.
     * @param result         Переменная, в которую поместятся данные пересечения.
     * @param filter         Фильтр пересечений.
     * @return <code>true</code>, если на пути луча найден хотя бы один примитив, который удовлетворяет фильтрации; иначе - <code>false</code>.
     */
    fun raycastStatic(origin: Vector3, direction: Vector3, rayLength: Float, collisionGroup: Int, result: RayHit,
                      filter: IRayCollisionFilter? = null): Boolean

    /**
     * Проверяет наличие статического пересечения на пути луча.
     *
     * @param origin         Начало луча.
     * @param direction      Направление луча.
     * @param rayLength      Длина луча.
     * @param collisionGroup Группа пересечений, по которой произойдет отсеивание примитивов.
     * @param filter         Фильтр пересечений.
     * @return <code>true</code>, если на пути луча найден хотя бы один примитив, который удовлетворяет фильтрации; иначе - <code>false</code>.
     */
    fun hasStaticHit(origin: Vector3, direction: Vector3, rayLength: Float, collisionGroup: Int,
                     filter: IRayCollisionFilter? = null): Boolean

    /**
     * Проверка на столкновение.
     *
     * @param shape1 Первый примитив.
     * @param shape2 Второй примитив.
     * @return Если <code>true</code>, то примитивы пересекаются.
     */
    fun haveContact(shape1: CollisionShape, shape2: CollisionShape): Boolean

    /**
     * Заполняет массив точек пересечения примитивов.
     *
     * @param shape1         Первый примитив.
     * @param shape2         Второй примитив.
     * @param contacts       Массив, в который будут помещаться точки пересечения.
     */
    fun getContacts(shape1: CollisionShape, shape2: CollisionShape, contacts: ArrayList<ShapeContact>)

    /**
     * Заполняет массив пересечений между телами и примитивами.
     *
     * @param contacts Массив, в который будут помещаться точки пересечения тел.
     */
    fun getBodyContacts(contacts: ArrayList<BodyContact>)
}

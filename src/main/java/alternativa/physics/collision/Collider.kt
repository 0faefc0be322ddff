package alternativa.physics.collision

import alternativa.physics.ShapeContact
import java.util.ArrayList

/**
 * Представляет собой объект, с помощью которого происходит проверка примитивов на столкновения и поиск точек пересечения.
 */
interface Collider {
    /**
     * Проверка на столкновение.
     *
     * @param shape1 Первый примитив.
     * @param shape2 Второй примитив.
     * @return <code>true</code>, если примитивы пересекаются, иначе - <code>false</code>.
     */
    fun haveCollision(shape1: CollisionShape, shape2: CollisionShape): Boolean

    /**
     * Заполняет массив точек пересечения примитивов.
     * Возвращаемые точки пересечения находятся на примитиве <code>shape2</code>.
     *
     * @param shape1         Первый примитив.
     * @param shape2         Второй примитив.
     * @param contacts       Массив, в который будут помещаться точки пересечения.
     */
    fun getContacts(shape1: CollisionShape, shape2: CollisionShape, contacts: ArrayList<ShapeContact>)
}

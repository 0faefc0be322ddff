package alternativa.tanks.physics

import alternativa.physics.ShapeContact
import alternativa.physics.collision.CollisionDetector
import alternativa.physics.collision.CollisionShape

/**
 * Интрейфейс детектора столкновений.
 */
interface TanksCollisionDetector : CollisionDetector {

    /**
     * Добавляет тело в обрабатываемый список.
     */
    fun addTankBody(tankBody: TankBody)

    /**
     * Удаляет тело из обрабатываемого списка.
     */
    fun removeTankBody(tankBody: TankBody)

    /**
     * Заполняет список точек контакта указанного примитива со всеми статическими примитивами.
     */
    fun getShapeContactsWithStatic(primitive: CollisionShape, contacts: ArrayList<ShapeContact>)

    /**
     * Тестирует указанный примитив на коллизию со всеми статическими примитивами.
     *
     * @return `true` если хоть какой-то статический примитив пересекается с тестируемым
     */
    fun testStaticCollision(collisionShape: CollisionShape): Boolean

}

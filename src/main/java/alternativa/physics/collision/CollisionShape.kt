package alternativa.physics.collision

import alternativa.math.AABB
import alternativa.math.Matrix3
import alternativa.math.Matrix4
import alternativa.math.Vector3
import alternativa.physics.Body
import alternativa.physics.PhysicsMaterial

/**
 * Геометрический примитив, используемый для вычисления пересечений между телами.
 */
abstract class CollisionShape(
    val type: Int,
    /**
     * Группа пересечений, по котороый происходит фильтрация пар тел, которые проверяются на пересечения.
     */
    var collisionGroup: Int,
    /**
     * Материал, список которых содержит коэффициенты, используемые при взаимодействии тела с другим телом.
     */
    var material: PhysicsMaterial) {

    /**
     * Тело, которому принадлежит данный примитив.
     * Если примитив не принадлежит телу, то данная переменная равна <code>BODY_STUB</code>.
     */
    var body: Body = BODY_STUB

    /**
     * Groups this shape is meant to meet; set by the shapes' owners alongside collisionGroup.
     */
    var collisionMask: Int = 0

    /**
     * Трансформация примитива относительно размещения тела.
     */
    val localTransform: Matrix4 = Matrix4()
    /**
     * Глобальная трансформация.
     */
    val transform: Matrix4 = Matrix4()
    /**
     * AABB примитива в глобальной системе координат.
     */
    val aabb: AABB = AABB()

    /**
     * Проверка пересечения с лучом.
     *
     * @param origin  Координаты начала луча в локальной системе координат примитива.
     * @param vector  Нормализованный вектор направления луча в локальной системе координат примитива.
     * @param epsilon Параметр, указывающий длину в единицах длины луча. Если при проверке параметр близок или равен нулю, то этот нулевое расстояние не будет учитываться для определения факта пересечения луча.
     * @param normal  Если произошло пересечение, заданный вектор будет заполнен компонентами нормали к поверхности примитива в точке пересечения.
     * @return Параметр, указывающий длину проекции луча на ось в единицах длины луча, при котором произошло пересечение.
     */
    abstract fun raycast(origin: Vector3, vector: Vector3, epsilon: Float, normal: Vector3): Float

    /**
     * Рассчитывает AABB примитива.
     */
    abstract fun calculateAABB()

    /**
     * createPrimitive must return a new instance of the same concrete type. copyFrom then fills in
     * the shared state.
     */
    fun clone(): CollisionShape {
        return this.createPrimitive().copyFrom(this)
    }

    protected abstract fun createPrimitive(): CollisionShape

    /**
     * type is fixed by the constructor and material is not assigned here, so a clone keeps what
     * createPrimitive gave it. body is the same reference, so the clone belongs to the same body.
     */
    open fun copyFrom(source: CollisionShape): CollisionShape {
        body = source.body
        aabb.copyFrom(source.aabb)
        collisionGroup = source.collisionGroup
        collisionMask = source.collisionMask
        localTransform.init(source.localTransform)
        transform.init(source.transform)
        return this
    }

    /**
     * BODY_STUB is one shared Body for all unattached shapes. Comparing body with BODY_STUB tells
     * whether a shape is attached.
     */
    companion object {

        /**
         * Each type is a distinct bit, so several types fit in one Int mask, for example BOX or
         * SPHERE = 0x03.
         */
        const val BOX = 0x01
        const val SPHERE = 0x02
        const val RECT = 0x04
        const val TRIANGLE = 0x08

        /**
         * "Заглушка" для тела, задаваемого по умолчанию.
         */
        val BODY_STUB = Body(1f, Matrix3(), 0f)

    }

}

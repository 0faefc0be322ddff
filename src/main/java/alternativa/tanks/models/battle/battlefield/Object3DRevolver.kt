/*
 * Spins one 3D object about a normalized axis on every tick after physics. The constructor seeds a
 * quaternion from the object's current Euler rotation. Each tick with nonzero speed rotates that
 * quaternion by speed times elapsed milliseconds and writes it back as Euler angles. The setters
 * change the axis or speed while it runs.
 */
package alternativa.tanks.models.battle.battlefield

import alternativa.engine3d.core.Object3D
import alternativa.math.Quaternion
import alternativa.math.Vector3
import alternativa.tanks.TickFunction
import alternativa.tanks.TickGroup

/**
 * Функция проворачивает 3D-объект вокруг заданной оси с определенной скоростью. <br></br>
 * Функция выполняется и действует только на для одного объекта. <br></br>
 * Вращение начнется с момента добавления функции в мир.
 */
class Object3DRevolver(obj: Object3D, axis: Vector3, angularSpeed: Float) : TickFunction {

    private var obj: Object3D
    private val axis = Vector3()
    private val orientation = Quaternion()
    override val tickGroup = TickGroup.AFTER_PHYSICS_1
    private var angularSpeed = 0f

    init {
        this.obj = obj
        this.axis.copy(axis).normalize()
        // Speed is stored divided by 10, so an input of 0.01 rotates 0.016 per 16 ms tick.
        this.angularSpeed = angularSpeed / 10
        // The orientation is seeded only here, so rotations set on the object elsewhere are
        // overwritten on the next tick with nonzero speed.
        orientation.fromEulerAngles(this.obj.rotationX, this.obj.rotationY, this.obj.rotationZ)
    }

    fun setAxis(x: Float, y: Float, z: Float) {
        axis.init(x, y, z).normalize()
    }

    fun setAngularSpeed(angularSpeed: Float) {
        this.angularSpeed = angularSpeed / 10
    }

    override fun tick(time: Int, deltaMillis: Int) {
        if (angularSpeed != 0f) {
            orientation.rotate(axis, angularSpeed * deltaMillis)
            orientation.getEulerAngles(eulerAngles)
            obj.rotationX = eulerAngles.x
            obj.rotationY = eulerAngles.y
            obj.rotationZ = eulerAngles.z
        }
    }

    companion object {
        /**
         * A single scratch vector is shared by all instances and is filled and read within one
         * tick call.
         */
        private val eulerAngles = Vector3()
    }
}

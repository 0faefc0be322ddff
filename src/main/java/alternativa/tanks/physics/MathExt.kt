package alternativa.tanks.physics

import alternativa.math.Vector3
import alternativa.physics.Body

/**
 * Устанавливает вектор в значение скорости указанной точки твёрдого тела.
 * @param r радиус-вектор точки в локальной системе координат тела
 * @param omega угловая скорость тела
 * @param v линейная скорость
 */
fun Vector3.setBodyPointVelocity(r: Vector3, omega: Vector3, v: Vector3) {
    // Sets this to omega × r + v. For example, omega (0,0,1), r (1,0,0) and v zero give (0,1,0).
    // This must not be r or omega, because x is written before y and z read them.
    x = omega.y * r.z - omega.z * r.y
    y = omega.z * r.x - omega.x * r.z
    z = omega.x * r.y - omega.y * r.x
    add(v)
}

fun Vector3.setBodyPointVelocity(r: Vector3, body: Body) {
    val omega = body.state.angularVelocity
    val v = body.state.velocity
    x = omega.y * r.z - omega.z * r.y
    y = omega.z * r.x - omega.x * r.z
    z = omega.x * r.y - omega.y * r.x
    add(v)
}

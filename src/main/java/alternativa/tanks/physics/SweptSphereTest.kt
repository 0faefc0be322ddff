package alternativa.tanks.physics

import alternativa.math.Vector3

/**
 * Тест столкновений между движущимися сферами. Результатом теста является признак того, что две сферы столкнутся за заданный интервал времени.
 */
object SweptSphereTest {

    /**
     * Shared scratch vectors, so concurrent calls to test overwrite each other's values.
     */
    private val relativePosition = Vector3()
    private val relativeVelocity = Vector3()

    /**
     * Стандартный тест
     * @param A1 абсолютная позиция центра сферы `1`
     * @param V1 абсолютная скорость сферы `1`
     * @param r1 радиус сферы `1`
     * @param A2 абсолютная позиция центра сферы `2`
     * @param V2 абсолютная скорость сферы `2`
     * @param r2 радиус сферы `2`
     * @param timeLimit предельное время столкновения
     */
    fun test(A1: Vector3, V1: Vector3, r1: Float, A2: Vector3, V2: Vector3, r2: Float, timeLimit: Float): Boolean {
        relativePosition.x = A1.x - A2.x
        relativePosition.y = A1.y - A2.y
        relativePosition.z = A1.z - A2.z
        val sumRadius = r1 + r2
        val c = relativePosition.x * relativePosition.x + relativePosition.y * relativePosition.y + relativePosition.z * relativePosition.z - sumRadius * sumRadius
        // Spheres already overlap, so the result is true whatever timeLimit is.
        if (c < 0) {
            return true
        } else {
            relativeVelocity.x = V1.x - V2.x
            relativeVelocity.y = V1.y - V2.y
            relativeVelocity.z = V1.z - V2.z
            val a = relativeVelocity.x * relativeVelocity.x + relativeVelocity.y * relativeVelocity.y + relativeVelocity.z * relativeVelocity.z
            // Near-zero relative speed counts as no approach, which also avoids dividing by a tiny
            // a.
            if (a.toDouble() < 0.0001) {
                return false
            } else {
                val b = relativePosition.x * relativeVelocity.x + relativePosition.y * relativeVelocity.y + relativePosition.z * relativeVelocity.z
                // b > 0 means the spheres are moving apart.
                if (b > 0) {
                    return false
                } else {
                    val discriminant = b * b - c * a
                    if (discriminant < 0) {
                        return false
                    } else {
                        // Earliest root of |P + V·t|² = R². For example, P (10,0,0), V (-1,0,0)
                        // and R 2 give c 96, a 1, b -10, discriminant 4 and t = 8.
                        return (-b - Math.sqrt(discriminant.toDouble()).toFloat()) / a < timeLimit
                    }
                }
            }
        }
    }
}

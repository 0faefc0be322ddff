/*
 * Entity message that carries a splash origin and receives the answering point in controlPoint.
 */
package alternativa.tanks.battle.objects.tank.components

import alternativa.math.Vector3
import alternativa.tanks.entity.EntityMessage

class GetSplashPoint(var origin: Vector3) : EntityMessage, AutoCloseable {

    var controlPoint: Vector3? = null

    /**
     * Resets the answer to null, so a reused message starts empty.
     */
    override fun close() {
        controlPoint = null
    }
}

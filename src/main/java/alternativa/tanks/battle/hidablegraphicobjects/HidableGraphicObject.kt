package alternativa.tanks.battle.hidablegraphicobjects

import alternativa.math.Vector3

/**
 * A scene object that fades out when it comes close to the camera's target.
 */
interface HidableGraphicObject {
    fun readPosition(result: Vector3)

    fun setAlphaMultiplier(value: Float)
}

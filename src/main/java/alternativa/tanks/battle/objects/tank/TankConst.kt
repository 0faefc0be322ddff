package alternativa.tanks.battle.objects.tank

import kotlin.math.PI
import kotlin.math.cos

object TankConst {
    /** A surface whose normal is closer to horizontal than this (45 degrees) is too steep to drive up. */
    val MAX_SLOPE_ANGLE_COS = cos(PI / 4).toFloat()
}

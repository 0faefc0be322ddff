/*
 * Holds one bonus pose (pivot height and two angles). interpolate blends two poses linearly by t,
 * so t=0.5 gives the midpoint, and copy duplicates a pose.
 */
package alternativa.tanks.bonuses

class BattleBonusState {
    var pivotZ = 0f // Z координата точки вращения
    var angleX = 0f
    var angleZ = 0f

    fun interpolate(s1:BattleBonusState, s2:BattleBonusState, t:Float) {
        pivotZ = s1.pivotZ + t*(s2.pivotZ - s1.pivotZ)
        angleX = s1.angleX + t*(s2.angleX - s1.angleX)
        angleZ = s1.angleZ + t*(s2.angleZ - s1.angleZ)
    }

    fun copy(src:BattleBonusState) {
        pivotZ = src.pivotZ
        angleX = src.angleX
        angleZ = src.angleZ
    }
}

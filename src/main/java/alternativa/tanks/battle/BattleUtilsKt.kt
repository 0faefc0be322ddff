package alternativa.tanks.battle

import alternativa.math.Vector3
import alternativa.physics.Body
import alternativa.physics.collision.types.RayHit
import projects.tanks.multiplatform.battleservice.model.battle.team.BattleTeam

/**
 * NONE never counts as the same team, not even as itself.
 */
fun BattleTeam.isSameTeam(teamType: BattleTeam): Boolean = teamType == this && this != BattleTeam.NONE

@JvmName("isSameTeams")
fun isSameTeam(team: BattleTeam, otherTeam: BattleTeam): Boolean = team.isSameTeam(otherTeam)

/**
 * Преобразует точку в глобальных координатах в локальные координаты тела.
 *
 * @param point точка в глобальных координатах
 * @param result в этот вектор записываются координаты точки в локальных координатах объекта
 */
fun Body.globalToLocal(point: Vector3, result: Vector3) {
    // v is file-level scratch, and result is written only at the end, so point and result may be
    // the same vector.
    val position = state.position
    v.x = point.x - position.x
    v.y = point.y - position.y
    v.z = point.z - position.z
    // For a rotation matrix the transpose is the inverse, so this undoes the body's orientation.
    v.transformTransposed(baseMatrix)
    result.init(v)
}

/**
 * Преобразует точку в локальных координатах тела в глобальные координаты.
 *
 * @param point  точка в координатах тела
 * @param result в этот вектор записываются координаты точки в глобальных координатах
 */
fun Body.localToGlobal(point: Vector3, result: Vector3) {
    // The point is rotated first and then translated. Point and result may be the same vector.
    result.init(point)
    result.transform(baseMatrix)
    result.add(state.position)
}

val Body?.isTankBody: Boolean get() = this?.tank != null

val RayHit.isTargetHit get() = shape.body.tank != null

/**
 * Any body without a tank, static or not, counts here.
 */
val RayHit.isStaticHit get() = shape.body.tank == null

/**
 * Example: 1.5 becomes 150.
 */
fun Float.toClientScale() = this * 100

private val v = Vector3()

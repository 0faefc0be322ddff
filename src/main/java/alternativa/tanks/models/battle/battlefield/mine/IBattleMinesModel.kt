/*
 * Declares a read-only minimum distance from base that mine models provide.
 */
package alternativa.tanks.models.battle.battlefield.mine

interface IBattleMinesModel {

    val minDistanceFromBase: Float
}

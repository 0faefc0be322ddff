/*
 * Receives the calls that BattleMinesModelBase.invoke decodes, with one method for each known
 * method id.
 */
package projects.tanks.multiplatform.battlefield.models.battle.battlefield.mine

interface IBattleMinesModelBase {

    fun activateMine(mineId: Long)

    fun explodeMine(mineId: Long, targetId: Long)

    fun putMine(mineId: Long, x: Float, y: Float, z: Float, userId: Long)

    fun removeAllMines(ownerId: Long)

    fun removeMines(ownerId: Long, mineIds: List<Long>)

}

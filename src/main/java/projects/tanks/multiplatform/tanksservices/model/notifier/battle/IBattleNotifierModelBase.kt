/*
 * Declares the three calls that BattleNotifierModelBase.invoke decodes and dispatches to its
 * subclass.
 */
package projects.tanks.multiplatform.tanksservices.model.notifier.battle

interface IBattleNotifierModelBase {

    fun leaveBattle(userId: Long)

    fun leaveGroup(userId: Long)

    fun setBattle(users: List<BattleNotifierData>)
}

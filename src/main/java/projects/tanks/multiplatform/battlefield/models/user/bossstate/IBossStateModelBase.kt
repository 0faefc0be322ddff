/*
 * This is the callback that BossStateModelBase.invoke calls with each decoded new role.
 */
package projects.tanks.multiplatform.battlefield.models.user.bossstate

interface IBossStateModelBase {

    fun changeRole(newRole: BossRelationRole)
}

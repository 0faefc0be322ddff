/*
 * Boss state model whose changeRole callback has an empty body. A new BossRelationRole delivered
 * through the base model changes nothing here.
 */
package alternativa.tanks.models.tank.bossstate

import projects.tanks.multiplatform.battlefield.models.user.bossstate.BossRelationRole
import projects.tanks.multiplatform.battlefield.models.user.bossstate.BossStateModelBase
import projects.tanks.multiplatform.battlefield.models.user.bossstate.IBossStateModelBase

class BossStateModel : BossStateModelBase(), IBossStateModelBase {
    override fun changeRole(newRole: BossRelationRole) {}
}

/*
 * Forwards a continue-battle request straight to the server, with no local state or checks.
 */
package alternativa.tanks.models.continuebattle

import projects.tanks.multiplatform.battlefield.models.continuebattle.ContinueBattleModelBase
import projects.tanks.multiplatform.battlefield.models.continuebattle.IContinueBattleModelBase

class ContinueBattleModel : ContinueBattleModelBase(), IContinueBattleModelBase, ContinueBattle {

    override fun continueBattle() {
        server.continueBattle()
    }
}

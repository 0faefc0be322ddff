/*
 * Implements the battle-creation callbacks with empty bodies. Create-failure notices and filtered
 * battle names that reach this model are accepted and ignored.
 */
package tanks.client.html5.lobby.models.battleselect

import projects.tanks.multiplatform.battleselect.model.battleselect.create.BattleCreateModelBase
import projects.tanks.multiplatform.battleselect.model.battleselect.create.IBattleCreateModelBase

class BattleCreateModel: BattleCreateModelBase(), IBattleCreateModelBase {
    override fun createFailedBattleCreateDisabled() {
    }

    override fun createFailedServerIsHalting() {
    }

    override fun createFailedTooManyBattlesFromYou() {
    }

    override fun createFailedYouAreBanned() {
    }

    override fun setFilteredBattleName(filteredName: String) {
    }
}

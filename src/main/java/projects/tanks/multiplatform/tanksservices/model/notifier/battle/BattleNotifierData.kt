/*
 * Adds a BattleInfoData value to the user-id holder. Neither constructor sets userId, so it stays
 * zero. The no-argument constructor leaves battleData unset, so reading it, including through
 * toString, throws until it is assigned.
 */
package projects.tanks.multiplatform.tanksservices.model.notifier.battle

import projects.tanks.multiplatform.tanksservices.model.notifier.AbstractNotifier
import projects.tanks.multiplatform.tanksservices.types.battle.BattleInfoData

open class BattleNotifierData: AbstractNotifier {
    lateinit var battleData: BattleInfoData

    constructor(): super() {
    }

    constructor(battleData: BattleInfoData): super() {
        this.battleData = battleData
    }

    override fun toString(): String {
        var _out_ = "BattleNotifierData [" + "battleData = " + battleData + " "
        _out_ += super.toString()
        _out_ += "]"
        return _out_
    }
}

/*
 * Tracks which battle entity carries each flag, so other code can ask whether a given tank is
 * currently a carrier.
 */
package alternativa.tanks.models.battle

import alternativa.tanks.entity.BattleEntity
import alternativa.tanks.models.battle.flag.CommonFlag

open class FlagTargetEvaluator {
    var flagCarriers: HashMap<CommonFlag, BattleEntity> = HashMap()

    /**
     * A null carrier removes the flag's entry rather than storing null.
     */
    open fun setFlagCarrier(flag: CommonFlag, carrier: BattleEntity?) {
        if (carrier != null) {
            flagCarriers[flag] = carrier
        } else {
            flagCarriers.remove(flag)
        }
    }

    open fun isCarrier(tank: BattleEntity): Boolean {
        return flagCarriers.values.contains(tank)
    }
}

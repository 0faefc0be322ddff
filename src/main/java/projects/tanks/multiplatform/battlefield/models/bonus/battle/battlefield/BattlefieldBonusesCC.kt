/*
 * Holds a battlefield model's starting bonus state: a fall speed and a list of BonusSpawnData
 * entries, built either empty or from both values.
 */
package projects.tanks.multiplatform.battlefield.models.bonus.battle.battlefield

import projects.tanks.multiplatform.battlefield.models.bonus.battle.BonusSpawnData

class BattlefieldBonusesCC {
    var bonusFallSpeed: Float = 0F

    lateinit var bonuses: List<BonusSpawnData>

    constructor()

    constructor(
        bonusFallSpeed: Float,
        bonuses: List<BonusSpawnData>
    ) : this() {
        this.bonusFallSpeed = bonusFallSpeed
        this.bonuses = bonuses
    }

    /**
     * Throws if bonuses was never assigned; each list element is printed through its own toString.
     */
    override fun toString(): String =
        StringBuilder().apply {
            append("BattlefieldBonusesCC").append(" [")
            append("bonusFallSpeed").append(" = ").append(bonusFallSpeed).append(" ")
            append("bonuses").append(" = ").append(bonuses).append(" ")
            append("]")
        }.toString()
}

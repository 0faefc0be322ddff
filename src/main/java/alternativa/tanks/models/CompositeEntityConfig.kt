package alternativa.tanks.models

import alternativa.tanks.entity.BattleEntity

class CompositeEntityConfig(private val configs: List<(BattleEntity) -> Unit>) : (BattleEntity) -> Unit {

    constructor(vararg configs: (BattleEntity) -> Unit) : this(configs.asList())

    /**
     * Runs each config in list order. An empty list leaves the entity unchanged.
     */
    override fun invoke(entity: BattleEntity) {
        configs.forEach { it(entity) }
    }
}

/** Combines this entity configuration with [other]; this one is applied first. */
operator fun ((BattleEntity) -> Unit).plus(other: (BattleEntity) -> Unit): (BattleEntity) -> Unit = CompositeEntityConfig(listOf(this, other))

package alternativa.tanks.models

import alternativa.tanks.entity.BattleEntity

/**
 * Gathers the configs that build one entity; each model adds its own part.
 */
interface EntityConfigCollector {

    fun addConfig(configure: (BattleEntity) -> Unit)
}

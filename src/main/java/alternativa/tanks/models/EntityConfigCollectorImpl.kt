/*
 * Collects entity configurators in order. config applies all of them in that order and is built
 * over the live list.
 */
package alternativa.tanks.models

import alternativa.tanks.entity.BattleEntity

class EntityConfigCollectorImpl : EntityConfigCollector {

    private val configs = mutableListOf<(BattleEntity) -> Unit>()

    override fun addConfig(configure: (BattleEntity) -> Unit) {
        configs.add(configure)
    }

    val config: (BattleEntity) -> Unit
        get() = CompositeEntityConfig(configs)
}

/*
 * Recycles mine entities: after init supplies the cache, each RemoveFromBattleMessage puts the
 * entity back into it.
 */
package alternativa.tanks.models.battle.battlefield.mine.component

import alternativa.tanks.battle.objects.tank.messages.RemoveFromBattleMessage
import alternativa.tanks.entity.BattleEntity
import alternativa.tanks.entity.EntityComponent
import alternativa.tanks.utils.Cache

/**
 * Компонент подписан на RemoveFromBattle: при удалении из боя возвращает сущность в кэш.
 */
class MineCacheComponent : EntityComponent() {

    private lateinit var cache: Cache<BattleEntity>

    fun init(cache: Cache<BattleEntity>) {
        this.cache = cache
    }

    override fun initComponent() {
        // Registered once, so init must already have run when removal arrives.
        entity
                .on(RemoveFromBattleMessage::class) { cache.put(entity) }
    }

}

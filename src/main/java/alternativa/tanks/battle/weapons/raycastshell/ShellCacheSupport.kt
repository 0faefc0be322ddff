package alternativa.tanks.battle.weapons.raycastshell

import alternativa.tanks.battle.objects.tank.messages.RemoveFromBattleMessage
import alternativa.tanks.entity.BattleEntity
import alternativa.tanks.entity.EntityComponent
import alternativa.tanks.utils.Cache

/**
 * Gives a shell back to the cache it came from when it leaves the battle.
 */
class ShellCacheSupport : EntityComponent() {

    private lateinit var cache: Cache<BattleEntity>

    fun init(cache: Cache<BattleEntity>) {
        this.cache = cache
    }

    override fun initComponent() {
        // Last, so every other component has finished with the shell before it is reused.
        entity.on(RemoveFromBattleMessage::class, BattleEntity.PRIORITY_LOW) { cache.put(entity) }
    }
}

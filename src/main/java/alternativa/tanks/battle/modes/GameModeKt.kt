@file:JvmName("GameModeKt")

package alternativa.tanks.battle.modes

import alternativa.tanks.World
import alternativa.tanks.entity.BattleEntity

val World.gameModeEntity: BattleEntity
    get() {
        // Throws IllegalStateException when no entity carries the GameMode tag.
        return findEntityByTag(GameMode.TAG) ?: error("No game mode found")
    }

val World.baseGameMode: GameMode
    get() {
        return gameModeEntity.getComponent<GameMode>()
    }

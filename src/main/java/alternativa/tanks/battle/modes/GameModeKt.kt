/*
 * Extension helpers that find the game mode entity by its tag and throw IllegalStateException when
 * none is tagged.
 */
@file:JvmName("GameModeKt")

package alternativa.tanks.battle.modes

import alternativa.tanks.World
import alternativa.tanks.entity.BattleEntity

fun World.getGameModeEntity(): BattleEntity {
    return findEntityByTag(GameMode.TAG) ?: error("No game mode found")
}

fun World.getBaseGameMode(): GameMode {
    return getGameModeEntity().getComponent<GameMode>()
}

package alternativa.tanks.battle.tutorial

import alternativa.tanks.entity.BattleEntity

import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine scope stored in the entity's [CoroutineScopeComponent].
 */
val BattleEntity.coroutineScope: CoroutineScope
    get() = getComponent(CoroutineScopeComponent::class)

package alternativa.tanks.battle.objects.tank.components

import alternativa.tanks.SignalBinding
import alternativa.tanks.battle.objects.tank.messages.AddToBattleMessage
import alternativa.tanks.battle.objects.tank.messages.RemoveFromBattleMessage
import alternativa.tanks.entity.BattleEntity
import alternativa.tanks.entity.EntityMessage

/**
 * Handles every message of class T sent to this entity.
 */
inline fun <reified T : EntityMessage> BattleEntity.incoming(noinline handler: (T) -> Unit): SignalBinding =
    on(T::class, 0, false, handler)

/**
 * Runs each time the tank enters the battle.
 */
fun BattleEntity.added(handler: (AddToBattleMessage) -> Unit): SignalBinding =
    on(AddToBattleMessage::class, 0, false, handler)

/**
 * Runs each time the tank leaves the battle.
 */
fun BattleEntity.removed(handler: (RemoveFromBattleMessage) -> Unit): SignalBinding =
    on(RemoveFromBattleMessage::class, 0, false, handler)

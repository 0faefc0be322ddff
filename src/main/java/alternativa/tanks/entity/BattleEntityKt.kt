/*
 * Sends the receiver message to an entity and returns that message.
 */
@file:JvmName("BattleEntityKt")

package alternativa.tanks.entity

fun <T : EntityMessage> T.send(entity: BattleEntity): T = apply {
    entity.send(this)
}

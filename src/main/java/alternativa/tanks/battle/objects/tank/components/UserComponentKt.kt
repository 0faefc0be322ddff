/*
 * Shortcut to an entity's user, exposed to Java callers as userOf; it needs a UserComponent on the
 * entity.
 */
package alternativa.tanks.battle.objects.tank.components

import alternativa.client.type.IGameObject
import alternativa.tanks.entity.BattleEntity

val BattleEntity.user: IGameObject
    get() = (getComponent(UserComponent::class)).user

@JvmName("userOf")
fun BattleEntity.getUser(): IGameObject = user

/*
 * Shortcuts that reach a game object's battle entity through its ITankModel adapter, offered as
 * extension properties and as functions with explicit JVM names.
 */
package alternativa.tanks.models.tank

import alternativa.client.type.IGameObject
import alternativa.tanks.entity.BattleEntity

val IGameObject.tankEntity: BattleEntity
    get() = adapt(ITankModel::class).tankEntity

val IGameObject.tankEntityOrNull: BattleEntity?
    get() = adapt(ITankModel::class).tankEntityOrNull

@JvmName("tankEntityOf")
fun getTankEntity(tankObject: IGameObject): BattleEntity = tankObject.tankEntity

@JvmName("tankEntityOrNullOf")
fun IGameObject.getTankEntityOrNull(): BattleEntity? = tankEntityOrNull

/*
 * Describes one bonus spawn: its game object, id, lifetime and position. It is filled field by
 * field after the no-argument constructor, or all at once by the secondary one, and toString
 * prints every field.
 */
package projects.tanks.multiplatform.battlefield.models.bonus.battle

import alternativa.client.type.IGameObject
import alternativa.math.Vector3
import alternativa.types.zeroInt64

class BonusSpawnData() {
    lateinit var battleBonusObject: IGameObject

    var bonusId: Long = zeroInt64

    var lifeTime: Int = 0

    lateinit var spawnPosition: Vector3

    constructor(
        battleBonusObject: IGameObject,
        bonusId: Long,
        lifeTime: Int,
        spawnPosition: Vector3
    ) : this() {
        this.battleBonusObject = battleBonusObject
        this.bonusId = bonusId
        this.lifeTime = lifeTime
        this.spawnPosition = spawnPosition
    }

    /**
     * Reads both lateinit fields, so calling it before battleBonusObject and spawnPosition are
     * assigned throws UninitializedPropertyAccessException.
     */
    override fun toString(): String =
        StringBuilder().apply {
            append("BonusSpawnData").append(" [")
            append("battleBonusObject").append(" = ").append(battleBonusObject).append(" ")
            append("bonusId").append(" = ").append(bonusId).append(" ")
            append("lifeTime").append(" = ").append(lifeTime).append(" ")
            append("spawnPosition").append(" = ").append(spawnPosition).append(" ")
            append("]")
        }.toString()
}

/*
 * Holds the state of one mine as a mutable record: two flags, three Long identifiers and a
 * position. It is filled either all at once by the full constructor or field by field after the
 * empty one.
 */
package projects.tanks.multiplatform.battlefield.models.battle.battlefield.mine

import alternativa.math.Vector3
import alternativa.types.zeroInt64

open class BattleMine  {
    public var activated: Boolean = false
    public var expirationMine: Boolean = false
    public var expirationTaskId: Long = zeroInt64
    public var mineId: Long = zeroInt64
    public var ownerId: Long = zeroInt64
    /**
     * The empty constructor leaves this unset, and reading it, including through toString, throws
     * until it is assigned.
     */
    public lateinit var position : Vector3

    public constructor()

    public constructor(activated: Boolean, expirationMine: Boolean, expirationTaskId: Long, mineId: Long, ownerId: Long, position: Vector3) {
        this.activated = activated
        this.expirationMine = expirationMine
        this.expirationTaskId = expirationTaskId
        this.mineId = mineId
        this.ownerId = ownerId
        this.position = position
    }

    public override fun toString(): String {
        var res = "BattleMine [activated = ${activated} "
        res += "expirationMine = ${expirationMine} "
        res += "expirationTaskId = ${expirationTaskId} "
        res += "mineId = ${mineId} "
        res += "ownerId = ${ownerId} "
        res += "position = ${position} "
        return res + ("]")
    }
}

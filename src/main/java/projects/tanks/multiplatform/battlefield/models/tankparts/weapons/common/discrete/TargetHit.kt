package projects.tanks.multiplatform.battlefield.models.tankparts.weapons.common.discrete

import alternativa.client.type.IGameObject
import alternativa.math.Vector3

/**
 * Holds one hit from an incoming shot, filled by the codec or by the four-argument constructor.
 */
open class TargetHit {
    
    lateinit var direction: Vector3
    
    
    lateinit var localHitPoint: Vector3
    
    
    /**
     * Stored as a Byte, so the count is limited to the range -128 to 127.
     */
    var numberHits: Byte = 0
    
    
    lateinit var target: IGameObject
    
    /**
     * Leaves every lateinit field unset, and reading any of them, even through toString, throws
     * until it is assigned.
     */
    constructor() {}

    constructor(direction: Vector3, localHitPoint: Vector3, numberHits: Byte, target: IGameObject) {
        this.direction = direction
        this.localHitPoint = localHitPoint
        this.numberHits = numberHits
        this.target = target
    }

    override fun toString(): String {
        val sb = StringBuilder("TargetHit [")
        sb.append("direction = ").append(direction).append(" ")
        sb.append("localHitPoint = ").append(localHitPoint).append(" ")
        // Converted to Int so the count prints as a plain number.
        sb.append("numberHits = ").append(numberHits.toInt()).append(" ")
        sb.append("target = ").append(target).append(" ")
        sb.append("]")
        return sb.toString()
    }
}

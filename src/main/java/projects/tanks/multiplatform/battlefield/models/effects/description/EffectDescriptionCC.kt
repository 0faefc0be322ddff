/*
 * Holds the constructor data for the effect description model, an index and a tank object, and
 * prints both in toString.
 */
package projects.tanks.multiplatform.battlefield.models.effects.description

import alternativa.client.type.IGameObject

class EffectDescriptionCC() {
    var index: Int = 0
    /**
     * The no-argument constructor leaves this unset, so reading it before assignment throws
     * UninitializedPropertyAccessException, and so does toString.
     */
    lateinit var tank: IGameObject
    constructor(index: Int, tank: IGameObject) : this() {
        this.index = index
        this.tank = tank
    }
    override public fun toString(): String {
        var res_str = "EffectDescriptionCC [";
        res_str += "index = " + index + " ";
        res_str += "tank = " + tank + " ";
        res_str += "]";
        return res_str
    }
}

/*
 * Holds the constructor data of the mounted-resistances model, a list of game objects.
 */
package projects.tanks.multiplatform.garage.models.item.resistance

import alternativa.client.type.IGameObject

open class MountedResistancesCC() {
    /**
     * Reading it before assignment, including through toString, throws.
     */
    lateinit var resistances:List<IGameObject>

    constructor(resistances:List<IGameObject>):this() {
        this.resistances = resistances
    }

    override fun toString(): String {
        var result = "MountedResistancesCC [";
        result += "resistances = ${resistances} ";
        return result + "]";
    }


}

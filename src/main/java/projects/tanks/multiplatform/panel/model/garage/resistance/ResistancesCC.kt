/*
 * Holds the list of item garage properties that serves as the resistances model's constructor
 * data. The no-argument constructor leaves resistances unset until it is assigned.
 */
package projects.tanks.multiplatform.panel.model.garage.resistance

import projects.tanks.multiplatform.commons.types.ItemGarageProperty

class ResistancesCC {

    lateinit var resistances: List<ItemGarageProperty>

    constructor()

    constructor(resistances: List<ItemGarageProperty>) {
        this.resistances = resistances
    }

    /**
     * Calling this before resistances is assigned throws, because reading an unset lateinit
     * property fails.
     */
    override fun toString(): String = buildString {
        append("ResistancesCC [")
        append("resistances = ").append(resistances).append(" ")
        append("]")
    }
}

/*
 * Carries the list of bonus game objects to show. The list must be assigned, by constructor or
 * directly, before toString or any other read.
 */
package projects.tanks.multiplatform.panel.model.bonus.showing.items

import alternativa.client.type.IGameObject

class BonusItemsShowingCC {

    lateinit var bonuses: List<IGameObject>
    
    constructor() {
    }

    constructor(bonuses: List<IGameObject>) {
        this.bonuses = bonuses
    }

    override fun toString(): String {
        var result = "BonusItemsShowingCC [" 
        result += "bonuses = " + bonuses + " " 
        result += "]"
        return result
    }
}

/*
 * Carries a bonus item's count, which defaults to zero, and its image resource. Only the
 * two-argument constructor sets the resource.
 */
package projects.tanks.multiplatform.panel.model.bonus.showing.items

import alternativa.resources.types.ImageResource

class BonusItemCC {

    var count: Int = 0

    lateinit var resource: ImageResource
    
    constructor() {
    }

    constructor(count: Int, resource: ImageResource) {
        this.count = count
        this.resource = resource
    }

    /**
     * Throws UninitializedPropertyAccessException while resource is still unassigned.
     */
    override fun toString(): String {
        var result = "BonusItemCC [" 
        result += "count = " + count + " "
        result += "resource = " + resource + " " 
        result += "]"
        return result
    }
}

/*
 * Describes one item unlocked at a rank by its image resource and its display name.
 */
package projects.tanks.multiplatform.panel.model.rankavailabilities

import alternativa.resources.types.ImageResource

class RankAvailabilityDescription {
    constructor() {
    }

    constructor(image: ImageResource, name: String) {
        this.image = image
        this.name = name

    }

    /**
     * Both fields are lateinit, so after the no-argument constructor they must be set before
     * toString reads them.
     */
    public lateinit var image : ImageResource
    public lateinit var name : String

    override fun toString() : String {
        var str = "RankAvailabilityDescription [";
        str += "image = " + image + " ";
        str += "name = " + name + " ";
        return (str + "]");
    }
}

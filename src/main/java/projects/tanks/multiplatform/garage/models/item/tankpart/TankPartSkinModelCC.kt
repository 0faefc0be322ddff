/*
 * Carries a tank part skin's optional detailed collision geometry and its list of visual LOD
 * resources.
 */
package projects.tanks.multiplatform.garage.models.item.tankpart

import projects.tanks.resources.types.Tanks3DSResource

class TankPartSkinModelCC {
    var detailedCollisionGeometry: Tanks3DSResource? = null

    /**
     * This is left unset by the no-argument constructor, and reading it before assignment throws;
     * toString reads it too.
     */
    lateinit var visualLods: List<Tanks3DSResource>

    constructor()

    constructor(detailedCollisionGeometry: Tanks3DSResource?, visualLods: List<Tanks3DSResource>) {
        this.detailedCollisionGeometry = detailedCollisionGeometry
        this.visualLods = visualLods
    }

    override fun toString(): String =
            "TankPartSkinModelCC [detailedCollisionGeometry = ${detailedCollisionGeometry} visualLods = ${visualLods} ]"
}

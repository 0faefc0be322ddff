/*
 * Carries the drone explosion model's constructor data, one multiframe texture, filled by the
 * second constructor or set after the empty one.
 */
package projects.tanks.multiplatform.battlefield.models.drone.demoman

import alternativa.resources.types.MultiframeTextureResource

class DroneExplosionCC {

    lateinit var explosionTexture: MultiframeTextureResource

    constructor()

    constructor(
        explosionTexture: MultiframeTextureResource
    ) {
        this.explosionTexture = explosionTexture
    }


    /**
     * Throws if explosionTexture was never assigned.
     */
    override fun toString(): String {
        var res = "DroneExplosionCC ["
        res += "explosionTexture = " 
        res += explosionTexture 
        res += " "
        return res + "]"
    }


}

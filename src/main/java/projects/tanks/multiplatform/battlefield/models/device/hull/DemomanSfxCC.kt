/*
 * Carries the explosion texture that a Demoman model receives through the constructor codec
 * DemomanModelBase registers. toString prints that texture, so explosionTexture must be set first.
 */
package projects.tanks.multiplatform.battlefield.models.device.hull

import alternativa.resources.types.MultiframeTextureResource

class DemomanSfxCC() {

    lateinit var explosionTexture: MultiframeTextureResource

    override fun toString(): String {
        return "DemomanSfxCC [explosionTexture = " + explosionTexture + " ]";
    }

    public constructor(explosionTexture: MultiframeTextureResource) : this() {
        this.explosionTexture = explosionTexture
    }

}

/*
 * Holds the garage preview model's constructor data: the garage 3D resource, four camera values,
 * the battery flag and the skybox front texture.
 */
package projects.tanks.multiplatform.garage.models.garagepreview

import alternativa.resources.types.TextureResource
import projects.tanks.resources.types.Tanks3DSResource

class GaragePreviewModelCC {
    lateinit var garageBox: Tanks3DSResource
    var cameraDistance: Float = 0.0f
    var cameraAltitude: Float = 0.0f
    var cameraPitch: Float = 0.0f
    var cameraFov: Float = 0.0f
    var hasBatteries: Boolean = false
    lateinit var skyboxFrontSide: TextureResource

    /**
     * The no-argument form leaves garageBox and skyboxFrontSide unassigned, so reading either,
     * including through toString, throws UninitializedPropertyAccessException until they are set.
     * The numeric fields start at 0.0 and hasBatteries starts false.
     */
    constructor()
    constructor(cameraAltitude: Float, cameraDistance: Float, cameraFov: Float, cameraPitch: Float, garageBox: Tanks3DSResource, hasBatteries: Boolean, skyboxFrontSide: TextureResource) {
        this.cameraAltitude = cameraAltitude
        this.cameraDistance = cameraDistance
        this.cameraFov = cameraFov
        this.cameraPitch = cameraPitch
        this.garageBox = garageBox
        this.hasBatteries = hasBatteries
        this.skyboxFrontSide = skyboxFrontSide
    }

    /**
     * Fields are listed alphabetically, each followed by a space, for example
     * "GaragePreviewModelCC [cameraAltitude = 0.0 cameraDistance = 0.0 ... ]", ending with "]".
     */
    override fun toString(): String {
        var result = "GaragePreviewModelCC ["
        result += "cameraAltitude = " + cameraAltitude + " "
        result += "cameraDistance = " + cameraDistance + " "
        result += "cameraFov = " + cameraFov + " "
        result += "cameraPitch = " + cameraPitch + " "
        result += "garageBox = " + garageBox + " "
        result += "hasBatteries = " + hasBatteries + " "
        result += "skyboxFrontSide = " + skyboxFrontSide + " "
        result += "]"
        return result
    }
}

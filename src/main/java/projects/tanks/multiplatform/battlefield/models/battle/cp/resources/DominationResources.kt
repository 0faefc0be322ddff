/*
 * Bundles twelve resource references into one holder: four images, seven textures and one 3DS
 * model, mostly in blue, red and neutral variants. Every field is lateinit, so reading one before
 * it is assigned throws UninitializedPropertyAccessException. Either use the secondary
 * constructor, which sets all twelve at once, or assign each field after building an empty
 * instance.
 */
package projects.tanks.multiplatform.battlefield.models.battle.cp.resources

import alternativa.resources.types.ImageResource
import alternativa.resources.types.TextureResource
import projects.tanks.resources.types.Tanks3DSResource

/**
 * The empty primary constructor leaves all fields unset; the secondary constructor delegates to it
 * before assigning.
 */
class DominationResources() {

    lateinit var bigLetters: ImageResource

    lateinit var blueCircle: ImageResource

    lateinit var bluePedestalTexture: TextureResource

    lateinit var blueRay: TextureResource

    lateinit var blueRayTip: TextureResource

    lateinit var neutralCircle: ImageResource

    lateinit var neutralPedestalTexture: TextureResource

    /**
     * Only this field is a 3DS model; neutral variants exist only for the circle and the pedestal
     * texture.
     */
    lateinit var pedestal: Tanks3DSResource

    lateinit var redCircle: ImageResource

    lateinit var redPedestalTexture: TextureResource

    lateinit var redRay: TextureResource

    lateinit var redRayTip: TextureResource

    /**
     * All parameters are non-null, so an instance built here has every field initialised and is
     * safe to read or print.
     */
    constructor(
        bigLetters: ImageResource, blueCircle: ImageResource, bluePedestalTexture: TextureResource,
        blueRay: TextureResource, blueRayTip: TextureResource, neutralCircle: ImageResource,
        neutralPedestalTexture: TextureResource, pedestal: Tanks3DSResource, redCircle: ImageResource,
        redPedestalTexture: TextureResource, redRay: TextureResource, redRayTip: TextureResource
    ) : this() {
        this.bigLetters = bigLetters
        this.blueCircle = blueCircle
        this.bluePedestalTexture = bluePedestalTexture
        this.blueRay = blueRay
        this.blueRayTip = blueRayTip
        this.neutralCircle = neutralCircle
        this.neutralPedestalTexture = neutralPedestalTexture
        this.pedestal = pedestal
        this.redCircle = redCircle
        this.redPedestalTexture = redPedestalTexture
        this.redRay = redRay
        this.redRayTip = redRayTip
    }

    /**
     * Reads every lateinit field, so it throws on the first unset field of a partly filled
     * instance. Each entry ends with a space, so the output closes with " ]".
     */
    override fun toString(): String {
        var res = "DominationResources [";
        res += "bigLetters = $bigLetters ";
        res += "blueCircle = $blueCircle ";
        res += "bluePedestalTexture = $bluePedestalTexture ";
        res += "blueRay = $blueRay ";
        res += "blueRayTip = $blueRayTip ";
        res += "neutralCircle = $neutralCircle ";
        res += "neutralPedestalTexture = $neutralPedestalTexture ";
        res += "pedestal = $pedestal ";
        res += "redCircle = $redCircle ";
        res += "redPedestalTexture = $redPedestalTexture ";
        res += "redRay = $redRay ";
        res += "redRayTip = $redRayTip ";
        res += "]";
        return res;
    }

}

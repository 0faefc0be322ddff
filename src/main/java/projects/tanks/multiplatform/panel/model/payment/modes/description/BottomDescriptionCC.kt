/*
 * Holds the optional description text and image list for the bottom description model, set
 * together by the second constructor.
 */
package projects.tanks.multiplatform.panel.model.payment.modes.description

import alternativa.resources.types.ImageResource

class BottomDescriptionCC {

    var description: String? = null
    /**
     * Reading images before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var images: List<ImageResource>

    constructor()

    constructor(description: String?, images: List<ImageResource>) {
        this.description = description
        this.images = images
    }

    override fun toString(): String {
        var res = "BottomDescriptionCC [";
        res+="description = $description ";
        res+="images = $images ";
        res+="]";
        return res;
    }
}

/*
 * Carries the container images for one, three and five boxes, each in a plain, a lit and an opened
 * form. The resource model registers a codec that decodes this class as its constructor data.
 */
package projects.tanks.multiplatform.garage.models.item.container.resources

import alternativa.resources.types.ImageResource

 class ContainerResourceCC {
/**
 * The three-box and five-box images are nullable and may be absent, while the one-box set is
 * required.
 */
var fiveBoxImage: ImageResource? = null
var fiveBoxLightImage: ImageResource? = null
var fiveBoxOpenedImage: ImageResource? = null
lateinit  var oneBoxImage: ImageResource
lateinit  var oneBoxLightImage: ImageResource
lateinit  var oneBoxOpenedImage: ImageResource
var threeBoxImage: ImageResource? = null
var threeBoxLightImage: ImageResource? = null
var threeBoxOpenedImage: ImageResource? = null
/**
 * Leaves the three one-box images unset, so reading them, or calling toString, before they are
 * assigned throws.
 */
constructor(){}
constructor(fiveBoxImage: ImageResource?,fiveBoxLightImage: ImageResource?,fiveBoxOpenedImage: ImageResource?,oneBoxImage: ImageResource,oneBoxLightImage: ImageResource,oneBoxOpenedImage: ImageResource,threeBoxImage: ImageResource?,threeBoxLightImage: ImageResource?,threeBoxOpenedImage: ImageResource?){
this.fiveBoxImage = fiveBoxImage
this.fiveBoxLightImage = fiveBoxLightImage
this.fiveBoxOpenedImage = fiveBoxOpenedImage
this.oneBoxImage = oneBoxImage
this.oneBoxLightImage = oneBoxLightImage
this.oneBoxOpenedImage = oneBoxOpenedImage
this.threeBoxImage = threeBoxImage
this.threeBoxLightImage = threeBoxLightImage
this.threeBoxOpenedImage = threeBoxOpenedImage
}
    /**
     * Absent nullable images appear as null in the text.
     */
    override fun toString(): String {
        return "ContainerResourceCC [" +
        "fiveBoxImage = "+this.fiveBoxImage+" " +
        "fiveBoxLightImage = "+this.fiveBoxLightImage+" " +
        "fiveBoxOpenedImage = "+this.fiveBoxOpenedImage+" " +
        "oneBoxImage = "+this.oneBoxImage+" " +
        "oneBoxLightImage = "+this.oneBoxLightImage+" " +
        "oneBoxOpenedImage = "+this.oneBoxOpenedImage+" " +
        "threeBoxImage = "+this.threeBoxImage+" " +
        "threeBoxLightImage = "+this.threeBoxLightImage+" " +
        "threeBoxOpenedImage = "+this.threeBoxOpenedImage+" " +
        "]"
    }
}

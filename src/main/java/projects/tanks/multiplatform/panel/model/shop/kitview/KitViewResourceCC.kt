/*
 * Constructor data for the kit view resource model: two image resources, decoded with the codec
 * that KitViewResourceModelBase registers for this class.
 */
package projects.tanks.multiplatform.panel.model.shop.kitview

import alternativa.resources.types.ImageResource

/**
 * [alternativa.resources.types.ImageResource] buttonKit, [alternativa.resources.types.ImageResource] buttonKitOver
 */
open class KitViewResourceCC {
    lateinit var buttonKit: ImageResource
    lateinit var buttonKitOver: ImageResource

    /**
     * Leaves both fields unset, so reading either one, including through toString, throws until
     * both are assigned.
     */
    constructor()

    constructor(buttonKit: ImageResource, buttonKitOver: ImageResource) {
        this.buttonKit = buttonKit
        this.buttonKitOver = buttonKitOver
    }

    override fun toString(): String =	"KitViewResourceCC [" + "buttonKit = " + buttonKit + " " + "buttonKitOver = " + buttonKitOver + " " + "]"
}

/*
 * Holds the data of one payment mode: a name, a description, an optional manual description, an
 * optional image and an integer order. PaymentModeModelBase registers the protocol codec for this
 * class as its model constructor codec.
 */
package projects.tanks.multiplatform.panel.model.payment.modes

import alternativa.resources.types.ImageResource

open class PayModeCC () {

    constructor(
        customManualDescription: String?,
        description: String,
        image: ImageResource?,
        name: String,
        order: Int
    ) : this() {

        this.customManualDescription = customManualDescription
        this.description = description
        this.image = image
        this.name = name
        this.order = order
    }

    /**
     * Both description and name are lateinit, so reading either one before it is set, for example
     * after using only the no-argument constructor, throws UninitializedPropertyAccessException.
     */
    lateinit var description: String

    var image: ImageResource? = null

    lateinit var name: String

    /**
     * Defaults to 0 when it is not given.
     */
    var order: Int = 0

    var customManualDescription: String? = null

    override fun toString(): String {
        return "PayModeCC [customManualDescription = ${customManualDescription} description = ${description} image = ${image} name = ${name} order = ${order} ]"
    }
}

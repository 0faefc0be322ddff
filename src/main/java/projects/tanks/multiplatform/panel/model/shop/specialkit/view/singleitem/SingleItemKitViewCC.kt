/*
 * Constructor data for the single-item kit view: an optional brand icon and preview, plus the
 * required button and buttonOver images.
 */
package projects.tanks.multiplatform.panel.model.shop.specialkit.view.singleitem

import alternativa.resources.types.ImageResource

class SingleItemKitViewCC {
    var brandIcon: ImageResource? = null
    lateinit var button: ImageResource
    lateinit var buttonOver: ImageResource
    var preview: ImageResource? = null

    /**
     * Leaves button and buttonOver unset, so reading either one, including through toString,
     * throws UninitializedPropertyAccessException until both are assigned.
     */
    constructor() {}

    constructor(brandIcon: ImageResource?, button: ImageResource, buttonOver: ImageResource, preview: ImageResource?) {
        this.brandIcon = brandIcon
        this.button = button
        this.buttonOver = buttonOver
        this.preview = preview
    }

    override fun toString(): String {
        return "SingleItemKitViewCC [brandIcon = $brandIcon button = $button buttonOver = $buttonOver preview = $preview ]"
    }
}

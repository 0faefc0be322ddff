/*
 * Holds the construction data for the lootbox and paint model: two button images, two preview
 * images and two counts. Only paintPreview may be null. LootboxAndPaintModelBase registers a
 * protocol codec for this class as the model's constructor codec.
 */
package projects.tanks.multiplatform.panel.model.shop.lootboxandpaintkit

import alternativa.resources.types.ImageResource

public class LootboxAndPaintCC {

    /**
     * Leaves the lateinit images unset and both counts at 0. Reading an image, or calling
     * toString, before the images are assigned throws UninitializedPropertyAccessException.
     */
    constructor()

    constructor(
        button: ImageResource,
        buttonOver: ImageResource,
        crystalCount: Int,
        lootBoxPreview: ImageResource,
        lootboxCount: Int,
        paintPreview: ImageResource?,
    ) {
        this.button = button
        this.buttonOver = buttonOver
        this.crystalCount = crystalCount
        this.lootBoxPreview = lootBoxPreview
        this.lootboxCount = lootboxCount
        this.paintPreview = paintPreview
    }
    
    lateinit public var button: ImageResource
    
    lateinit public var buttonOver: ImageResource
    
    public var crystalCount: Int = 0
    
    lateinit public var lootBoxPreview: ImageResource
    
    public var lootboxCount: Int = 0
    
    public var paintPreview: ImageResource? = null
    
    override fun toString(): String {
        // Yields e.g. "LootboxAndPaintCC [button = … paintPreview = null ]". Each field is
        // followed by a space, so a space also comes before the closing bracket.
        var result = "LootboxAndPaintCC ["
                result += "button = " + this.button + " "
        result += "buttonOver = " + this.buttonOver + " "
        result += "crystalCount = " + this.crystalCount + " "
        result += "lootBoxPreview = " + this.lootBoxPreview + " "
        result += "lootboxCount = " + this.lootboxCount + " "
        result += "paintPreview = " + this.paintPreview + " "
        return result + "]"
    }
}

/*
 * Holds the texts and localized image that a bonus info model receives as constructor data. All
 * three fields are nullable and stay null after the no-arg constructor.
 */
package projects.tanks.multiplatform.panel.model.bonus.showing.info

import alternativa.resources.types.LocalizedImageResource

class BonusInfoCC {

    var bottomText: String? = null

    var image: LocalizedImageResource? = null

    var topText: String? = null

    constructor() {
    }

    constructor(bottomText: String?, image: LocalizedImageResource?, topText: String?) {
        this.bottomText = bottomText
        this.image = image
        this.topText = topText
    }

    /**
     * After the no-arg constructor this yields "BonusInfoCC [bottomText = null image = null
     * topText = null ]".
     */
    override fun toString(): String {
        var result = "BonusInfoCC [" 
        result += "bottomText = " + bottomText + " " 
        result += "image = " + image + " " 
        result += "topText = " + topText + " " 
        result += "]"
        return result
    }
}

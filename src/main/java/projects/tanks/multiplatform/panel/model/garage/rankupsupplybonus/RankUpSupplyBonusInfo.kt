/*
 * Describes one supply bonus to show in a rank-up alert: how many are given, a preview image and a
 * text.
 */
package projects.tanks.multiplatform.panel.model.garage.rankupsupplybonus

import alternativa.resources.types.ImageResource

open class RankUpSupplyBonusInfo {

    var count: Int = 0

    /**
     * Both lateinit fields throw if read before being set, for example after the no-argument
     * constructor.
     */
    lateinit var preview: ImageResource

    lateinit var text: String

    constructor()

    constructor(count: Int, preview: ImageResource, text: String) {
        this.count = count
        this.preview = preview
        this.text = text
    }

    override fun toString(): String {
        return ("RankUpSupplyBonusInfo [count = " + count + " " + ("preview = " + preview + " ") + ("text = " + text + " ") + "]")
    }
}

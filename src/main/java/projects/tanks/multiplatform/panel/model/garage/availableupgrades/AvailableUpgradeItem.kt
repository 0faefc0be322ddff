/*
 * Holds one entry of the available-upgrades list that the server sends: whether an upgrade is
 * available, the item view category it applies to, and the time left until the upgrade ends, in
 * seconds.
 */
package projects.tanks.multiplatform.panel.model.garage.availableupgrades

import alternativa.types.zeroInt64
import projects.tanks.multiplatform.commons.types.ItemViewCategoryEnum

open class AvailableUpgradeItem {

    var timeToEndUpgradeInSec: Long = zeroInt64

    var available: Boolean = false

    /**
     * Has no default, so reading it on an instance made with the no-argument constructor before it
     * is set throws UninitializedPropertyAccessException.
     */
    lateinit var category: ItemViewCategoryEnum

    constructor()

    constructor(available: Boolean, category: ItemViewCategoryEnum, timeToEndUpgradeInSec: Long) {
        this.timeToEndUpgradeInSec = zeroInt64
        this.available = available
        this.category = category
        this.timeToEndUpgradeInSec = timeToEndUpgradeInSec
    }

    override fun toString(): String {
        return ("AvailableUpgradeItem [available = " + available + " " + ("category = " + category + " ") + ("timeToEndUpgradeInSec = " + timeToEndUpgradeInSec + " ") + "]")
    }
}

/*
 * Concrete personal discount model. Its one override receives the garage item info, the total
 * discount percent, the discounted price and a duration in seconds, and its body is empty.
 */
package tanks.client.html5.lobby.models.lobby

import projects.tanks.multiplatform.panel.model.garage.GarageItemInfo
import projects.tanks.multiplatform.panel.model.personaldiscount.IPersonalDiscountModelBase
import projects.tanks.multiplatform.panel.model.personaldiscount.PersonalDiscountModelBase

class PersonalDiscountModel : PersonalDiscountModelBase(), IPersonalDiscountModelBase {
    override fun showPersonalDiscount(itemInfo: GarageItemInfo, totalDiscountInPercent: Int, priceWithDiscount: Int, durationInSec: Int) {
    }
}

/*
 * A garage discount model with an empty body: all behavior comes from DiscountCollectorModelBase.
 */
package tanks.client.html5.lobby.models.garage

import projects.tanks.multiplatform.garage.models.item.discount.DiscountCollectorModelBase
import projects.tanks.multiplatform.garage.models.item.discount.IDiscountCollectorModelBase

class DiscountCollectorModel: DiscountCollectorModelBase(), IDiscountCollectorModelBase {



}

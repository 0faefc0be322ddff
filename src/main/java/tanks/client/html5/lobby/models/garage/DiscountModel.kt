/*
 * A garage item model with an empty body that relies wholly on DiscountModelBase.
 */
package tanks.client.html5.lobby.models.garage

import projects.tanks.multiplatform.garage.models.item.discount.DiscountModelBase
import projects.tanks.multiplatform.garage.models.item.discount.IDiscountModelBase

class DiscountModel: DiscountModelBase(), IDiscountModelBase {



}

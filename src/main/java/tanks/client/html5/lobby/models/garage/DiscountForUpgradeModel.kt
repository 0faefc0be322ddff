/*
 * An upgrade-discount model with an empty body, so its behavior comes entirely from
 * DiscountForUpgradeModelBase.
 */
package tanks.client.html5.lobby.models.garage

import projects.tanks.multiplatform.garage.models.item.upgradeable.discount.DiscountForUpgradeModelBase
import projects.tanks.multiplatform.garage.models.item.upgradeable.discount.IDiscountForUpgradeModelBase

class DiscountForUpgradeModel: DiscountForUpgradeModelBase(), IDiscountForUpgradeModelBase {



}

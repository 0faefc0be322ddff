/*
 * Reports whether the object is premium by returning the premiumItem flag from this model's init
 * parameters.
 */
package tanks.client.html5.lobby.models.other.premium

import projects.tanks.multiplatform.garage.models.item.premium.IPremiumItemModelBase
import projects.tanks.multiplatform.garage.models.item.premium.PremiumItemModelBase

class PremiumItemModel : PremiumItemModelBase(), IPremiumItemModelBase, PremiumItem {
    override fun isPremiumItem() =
        initParam.premiumItem
}

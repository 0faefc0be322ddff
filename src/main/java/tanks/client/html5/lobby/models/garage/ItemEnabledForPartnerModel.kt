/*
 * A partner-item model with an empty body, so ItemEnabledForPartnerModelBase provides all its
 * behavior.
 */
package tanks.client.html5.lobby.models.garage

import projects.tanks.multiplatform.garage.models.item.itemforpartners.IItemEnabledForPartnerModelBase
import projects.tanks.multiplatform.garage.models.item.itemforpartners.ItemEnabledForPartnerModelBase

class ItemEnabledForPartnerModel: ItemEnabledForPartnerModelBase(), IItemEnabledForPartnerModelBase {



}

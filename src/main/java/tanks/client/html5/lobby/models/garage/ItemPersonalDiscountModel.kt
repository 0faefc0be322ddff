/*
 * Pairs ItemPersonalDiscountModelBase with its interface in an empty class, so all behaviour is
 * inherited unchanged.
 */
package tanks.client.html5.lobby.models.garage

import projects.tanks.multiplatform.garage.models.item.itempersonaldiscount.IItemPersonalDiscountModelBase
import projects.tanks.multiplatform.garage.models.item.itempersonaldiscount.ItemPersonalDiscountModelBase

class ItemPersonalDiscountModel : ItemPersonalDiscountModelBase(), IItemPersonalDiscountModelBase { }

/*
 * Pairs CountableItemModelBase with its interface and adds no behaviour; everything comes from the
 * base class.
 */
package tanks.client.html5.lobby.models.g2

import projects.tanks.multiplatform.garage.models.item.countable.CountableItemModelBase
import projects.tanks.multiplatform.garage.models.item.countable.ICountableItemModelBase

class CountableItemModel : CountableItemModelBase(), ICountableItemModelBase {
}

/*
 * Declares a garage item model that adds nothing to its base class.
 */
package tanks.client.html5.lobby.models.garage

import projects.tanks.multiplatform.garage.models.item.item.IItemModelBase
import projects.tanks.multiplatform.garage.models.item.item.ItemModelBase

class ItemModel : ItemModelBase(), IItemModelBase { }

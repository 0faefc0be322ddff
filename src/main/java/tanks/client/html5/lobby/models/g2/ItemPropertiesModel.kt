/*
 * Joins the item properties base class with its interface and adds no members of its own.
 */
package tanks.client.html5.lobby.models.g2

import projects.tanks.multiplatform.garage.models.item.properties.IItemPropertiesModelBase
import projects.tanks.multiplatform.garage.models.item.properties.ItemPropertiesModelBase

class ItemPropertiesModel : ItemPropertiesModelBase(), IItemPropertiesModelBase

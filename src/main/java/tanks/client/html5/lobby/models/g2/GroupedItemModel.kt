/*
 * Joins GroupedItemModelBase with its interface; having no body, it inherits all of its behaviour.
 */
package tanks.client.html5.lobby.models.g2

import projects.tanks.multiplatform.garage.models.item.grouped.GroupedItemModelBase
import projects.tanks.multiplatform.garage.models.item.grouped.IGroupedItemModelBase

class GroupedItemModel : GroupedItemModelBase(), IGroupedItemModelBase

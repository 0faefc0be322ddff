/*
 * Joins DroppableGoldItemModelBase with its interface and declares no members, so all of its
 * behaviour is inherited.
 */
package tanks.client.html5.lobby.models.g2

import projects.tanks.multiplatform.garage.models.item.droppablegold.DroppableGoldItemModelBase
import projects.tanks.multiplatform.garage.models.item.droppablegold.IDroppableGoldItemModelBase

class DroppableGoldItemModel : DroppableGoldItemModelBase(), IDroppableGoldItemModelBase

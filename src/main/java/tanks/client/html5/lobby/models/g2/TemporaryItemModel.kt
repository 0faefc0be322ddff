/*
 * Joins the temporary item base class with its interface, declaring no members and adding no
 * behaviour.
 */
package tanks.client.html5.lobby.models.g2

import projects.tanks.multiplatform.garage.models.item.temporary.ITemporaryItemModelBase
import projects.tanks.multiplatform.garage.models.item.temporary.TemporaryItemModelBase

class TemporaryItemModel : TemporaryItemModelBase(), ITemporaryItemModelBase

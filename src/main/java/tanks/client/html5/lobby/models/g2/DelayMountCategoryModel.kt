/*
 * Combines the delay mount category base class with its interface; the empty body adds no
 * behaviour of its own.
 */
package tanks.client.html5.lobby.models.g2

import projects.tanks.multiplatform.garage.models.item.delaymount.DelayMountCategoryModelBase
import projects.tanks.multiplatform.garage.models.item.delaymount.IDelayMountCategoryModelBase

class DelayMountCategoryModel : DelayMountCategoryModelBase(), IDelayMountCategoryModelBase {
}

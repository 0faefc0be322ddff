/*
 * Joins PresentItemModelBase with its interface; having no body, it takes all behaviour from the
 * base.
 */
package tanks.client.html5.lobby.models.g2

import projects.tanks.multiplatform.garage.models.item.present.IPresentItemModelBase
import projects.tanks.multiplatform.garage.models.item.present.PresentItemModelBase

class PresentItemModel : PresentItemModelBase(), IPresentItemModelBase

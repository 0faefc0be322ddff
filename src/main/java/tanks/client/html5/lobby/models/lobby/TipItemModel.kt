/*
 * Declares the tip item model from its base class and interface, adding no members of its own.
 */
package tanks.client.html5.lobby.models.lobby

import projects.tanks.multiplatform.commons.models.tips.item.ITipItemModelBase
import projects.tanks.multiplatform.commons.models.tips.item.TipItemModelBase

class TipItemModel : TipItemModelBase(), ITipItemModelBase

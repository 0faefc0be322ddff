/*
 * Declares the tips model by combining its base and interface. All its behaviour is inherited.
 */
package tanks.client.html5.lobby.models.lobby

import projects.tanks.multiplatform.commons.models.tips.ITipsModelBase
import projects.tanks.multiplatform.commons.models.tips.TipsModelBase

class TipsModel : TipsModelBase(), ITipsModelBase

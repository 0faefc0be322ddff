/*
 * Binds the available-shot-skins base model to its interface and adds no behaviour of its own.
 */
package tanks.client.html5.lobby.models.garage.skins

import projects.tanks.multiplatform.garage.skins.shot.AvailableShotSkinsModelBase
import projects.tanks.multiplatform.garage.skins.shot.IAvailableShotSkinsModelBase

class AvailableShotSkinsModel : AvailableShotSkinsModelBase(), IAvailableShotSkinsModelBase

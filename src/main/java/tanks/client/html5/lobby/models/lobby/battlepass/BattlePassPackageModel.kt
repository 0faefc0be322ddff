/*
 * Empty class that binds the battle pass package base model and interface, adding no behavior of
 * its own.
 */
package tanks.client.html5.lobby.models.lobby.battlepass

import projects.tanks.multiplatform.panel.model.shop.battlepass.BattlePassPackageModelBase
import projects.tanks.multiplatform.panel.model.shop.battlepass.IBattlePassPackageModelBase

class BattlePassPackageModel : BattlePassPackageModelBase(), IBattlePassPackageModelBase {
}

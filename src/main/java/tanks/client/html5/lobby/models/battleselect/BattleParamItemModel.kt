/*
 * Ties the battle parameter info model base to its interface, adding no behavior.
 */
package tanks.client.html5.lobby.models.battleselect

import projects.tanks.multiplatform.battleselect.model.battle.param.BattleParamInfoModelBase
import projects.tanks.multiplatform.battleselect.model.battle.param.IBattleParamInfoModelBase

class BattleParamItemModel : BattleParamInfoModelBase(), IBattleParamInfoModelBase

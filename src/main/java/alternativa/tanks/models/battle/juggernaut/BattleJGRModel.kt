/*
 * Binds the generated battle juggernaut model base to its interface and adds no behaviour of its
 * own.
 */
package alternativa.tanks.models.battle.juggernaut

import projects.tanks.multiplatform.battleservice.model.battle.jgr.BattleJGRModelBase
import projects.tanks.multiplatform.battleservice.model.battle.jgr.IBattleJGRModelBase

class BattleJGRModel : BattleJGRModelBase(), IBattleJGRModelBase

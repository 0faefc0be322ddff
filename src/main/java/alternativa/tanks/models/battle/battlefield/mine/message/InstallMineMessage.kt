/*
 * Entity message with the mine's team and friendliness flag; receiving it starts
 * MineVisibilityDistanceComponent's per-tick visibility updates.
 */
package alternativa.tanks.models.battle.battlefield.mine.message

import alternativa.tanks.entity.EntityMessage
import projects.tanks.multiplatform.battleservice.model.battle.team.BattleTeam

class InstallMineMessage(val mineTeam: BattleTeam, val isFriendlyMine: Boolean) : EntityMessage

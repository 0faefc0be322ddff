package alternativa.tanks.models.battle.assault

import alternativa.tanks.models.battle.battlefield.BattleModel
import alternativa.tanks.models.battle.ctf.LocalCtfFlagCarrier
import alternativa.tanks.models.battle.flag.FlagMode
import alternativa.tanks.models.battle.pointbased.IPointBaseMode
import projects.tanks.multiplatform.battlefield.models.battle.pointbased.ClientTeamPoint
import projects.tanks.multiplatform.battlefield.models.battle.pointbased.assault.AssaultModelBase
import projects.tanks.multiplatform.battlefield.models.battle.pointbased.assault.IAssaultModelBase
import projects.tanks.multiplatform.battlefield.models.battle.pointbased.flag.ClientFlag
import projects.tanks.multiplatform.battleservice.BattleMode
import projects.tanks.multiplatform.battleservice.model.battle.team.BattleTeam

/**
 * Assault battle model: the red team carries the flags to the blue team's points. It places every
 * flag with the assault flag sprite and every point with its pedestal, the point based model does
 * the rest.
 */
class AssaultModel : AssaultModelBase(), IAssaultModelBase, BattleModel, FlagMode {

    override val battleMode: BattleMode
        get() = BattleMode.AS

    override fun init(flags: List<ClientFlag>, points: List<ClientTeamPoint>) {
        currentObject.adapt(IPointBaseMode::class).apply {
            flags.forEach { initFlag(it, BattleTeam.RED, initParam.flagSprite, BattleMode.AS) }
            points.forEach { initPoint(it, initParam.pointPedestalModel) }
        }
    }

    override fun updateFlagTrigger(localFlagCarrier: LocalCtfFlagCarrier) {
    }
}

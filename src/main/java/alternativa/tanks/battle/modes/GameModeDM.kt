/*
 * Deathmatch mode: supplies the DM variants of the four target evaluators and adds no behaviour of
 * its own, relying on the base class for tagging and tank tracking. Unlike the team modes it
 * subscribes to no local spawn message, so it never passes a team to its evaluators.
 */
package alternativa.tanks.battle.modes

import alternativa.tanks.models.battle.dm.DMCommonTargetEvaluator
import alternativa.tanks.models.battle.dm.DMIsisTargetEvaluator
import alternativa.tanks.models.battle.dm.DMRailgunTargetEvaluator
import alternativa.tanks.models.weapon.ricochet.DMRicochetTargetEvaluator
import alternativa.tanks.models.weapon.ricochet.RicochetTargetEvaluator
import alternativa.tanks.models.weapon.shared.CommonTargetEvaluator
import alternativa.tanks.models.weapon.shared.IsisTargetEvaluator
import alternativa.tanks.models.weapon.shared.RailgunTargetEvaluator

class GameModeDM : GameMode() {

    override val commonTargetEvaluator: CommonTargetEvaluator = DMCommonTargetEvaluator()
    override val isisTargetEvaluator: IsisTargetEvaluator = DMIsisTargetEvaluator()
    override val railgunTargetEvaluator: RailgunTargetEvaluator = DMRailgunTargetEvaluator()
    override val ricochetTargetEvaluator: RicochetTargetEvaluator = DMRicochetTargetEvaluator()
}

/*
 * Registers every shader program source used in battle in one pass. Each listed enum's values()
 * array is flattened into one sequence, and each constant is handed to the registry's register.
 */
package alternativa.tanks.engine3d

import alternativa.engine3d.ProgramsRegistry
import alternativa.engine3d.objects.text.TextProgramSources
import alternativa.tanks.battle.battlemap.material.BattleMapProgramSources
import alternativa.tanks.battle.objects.tank.hud.ultimate.program.UltimateHudProgramSources
import alternativa.tanks.battle.objects.tank.tankchassis.material.TrackProgramSources
import alternativa.tanks.battle.scene3d.hud.glow.GlowProgramSources
import alternativa.tanks.battle.scene3d.hud.roundedbar.RoundedBarProgramSources
import alternativa.tanks.battle.scene3d.hud.supply.SupplyProgramSources
import alternativa.tanks.battle.scene3d.hud.supply.progress.SupplyProgressProgramSources
import alternativa.tanks.battle.weapons.effects.segment.SegmentProgramSources
import alternativa.tanks.battle.weapons.effects.segment.colorized.ColorizedSegmentProgramSources
import alternativa.tanks.battle.weapons.types.isis.effects.material.IsisBeamProgramSources
import alternativa.tanks.display.usertitle.title.progressbar.material.ProgressBarProgramSources
import alternativa.tanks.models.controlpoints.hud.plane.ProgressPlaneProgramSources

object BattlePrograms {
    fun register(programsRegistry: ProgramsRegistry) {
        // Inside run the registry is the receiver. That means ::register binds to the registry's
        // own register, which takes a program source, not to this object's
        // register(ProgramsRegistry).
        programsRegistry.run {
            // Enums are registered in list order, and constants within each enum in declaration
            // order. A new set of program sources is registered only once its values() is added to
            // this list. An enum with no constants adds nothing.
            sequenceOf(
                    LineProgramSources.values(),
                    BattleMapProgramSources.values(),
                    TrackProgramSources.values(),
                    SegmentProgramSources.values(),
                    ColorizedSegmentProgramSources.values(),
                    IsisBeamProgramSources.values(),
                    ProgressPlaneProgramSources.values(),
                    ProgressBarProgramSources.values(),
                    RoundedBarProgramSources.values(),
                    GlowProgramSources.values(),
                    SupplyProgramSources.values(),
                    SupplyProgressProgramSources.values(),
                    TextProgramSources.values(),
                    UltimateHudProgramSources.values()

            ).flatMap { it.asSequence() }.forEach(::register)
        }
    }
}

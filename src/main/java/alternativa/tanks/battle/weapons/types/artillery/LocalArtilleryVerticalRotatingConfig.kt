/*
 * Adds a manual artillery controller and an artillery HUD to an entity. artilleryCC is the only
 * input, and it is passed to the HUD.
 */
package alternativa.tanks.battle.weapons.types.artillery

import alternativa.tanks.battle.weapons.types.artillery.components.ArtilleryHUD
import alternativa.tanks.battle.weapons.types.artillery.components.ManualArtilleryController
import alternativa.tanks.entity.BattleEntity
import projects.tanks.multiplatform.battlefield.models.tankparts.weapons.artillery.ArtilleryCC

class LocalArtilleryVerticalRotatingConfig(
    private val artilleryCC: ArtilleryCC
) : (BattleEntity) -> Unit {
    override fun invoke(entity: BattleEntity) {
        // Artillery-specific weapon components
        entity.createComponent(ManualArtilleryController::class)

        // All features
        entity.createComponent(ArtilleryHUD::class) {
            // Only the HUD is initialised with artilleryCC, while the controller is created
            // without any init.
            init(artilleryCC)
        }
    }
}

/*
 * Configures an entity for the locally controlled artillery weapon. It adds a trigger, the
 * artillery weapon with its reload timing, and the artillery resistance property. When
 * horizontalRotation is false, it also adds two HUD buttons that send the ARTILLERY_DOWN and
 * ARTILLERY_UP keys. All inputs are fixed at construction, and invoke only creates and initialises
 * components from them.
 */
package alternativa.tanks.battle.weapons.types.artillery

import alternativa.tanks.battle.objects.tank.hud.HudButtonComponent
import alternativa.tanks.battle.objects.tank.hud.TankHudTextures
import alternativa.tanks.battle.objects.tank.hud.getTexture
import alternativa.tanks.battle.weapons.WeaponTrigger
import alternativa.tanks.battle.weapons.components.ResistancePropertyComponent
import alternativa.tanks.battle.weapons.types.artillery.components.ArtilleryWeapon
import alternativa.tanks.entity.BattleEntity
import alternativa.tanks.input.DeviceKey
import alternativa.tanks.services.hud.BattleHudService
import projects.tanks.multiplatform.battlefield.models.tankparts.weapons.artillery.ArtilleryCC
import projects.tanks.multiplatform.garage.models.item.properties.ItemProperty

/**
 * reloadTimeMs is in milliseconds, and the unit of reloadSoundDuration is not stated here.
 */
class LocalArtilleryConfig(
    private val reloadTimeMs: Int,
    private val reloadSoundDuration: Int,
    private val artilleryCC: ArtilleryCC,
    private val horizontalRotation: Boolean,
    private val battleHudService: BattleHudService
) : (BattleEntity) -> Unit {
    override fun invoke(entity: BattleEntity) {
        // Common weapon components
        entity.createComponent(WeaponTrigger::class)

        // All features
        entity.createComponent(ArtilleryWeapon::class) {
            // The weapon receives the reload timing together with the artillery parameters.
            init(reloadTimeMs, reloadSoundDuration, artilleryCC)
        }
        entity.createComponent(ResistancePropertyComponent::class) {
            // Tags the entity with the ARTILLERY_RESISTANCE item property.
            init(ItemProperty.ARTILLERY_RESISTANCE)
        }

        // HUD
        if (!horizontalRotation) {
            // One TankHudTextures instance supplies the textures for both buttons.
            val textures = TankHudTextures()
            // The minus button uses the HUD service's minus-button layout and sends
            // ARTILLERY_DOWN.
            entity.createComponent(HudButtonComponent::class) {
                init(
                        battleHudService.weaponMinusButtonParams,
                        DeviceKey.ARTILLERY_DOWN,
                        textures.weaponMinusButton.getTexture()
                )
            }
            // Mirrors the minus button with the plus layout, the ARTILLERY_UP key and the plus
            // texture.
            entity.createComponent(HudButtonComponent::class) {
                init(
                        battleHudService.weaponPlusButtonParams,
                        DeviceKey.ARTILLERY_UP,
                        textures.weaponPlusButton.getTexture()
                )
            }
        }
    }
}

/*
 * Keeps the twins effect data handed to init and, when the component is initialized, adds a
 * PlaneMuzzleFlashEffects component to the same entity, set up with that data's flash material and
 * lighting animation and with a fixed flash size and duration.
 */
package alternativa.tanks.battle.weapons.types.twins.components

import alternativa.tanks.battle.weapons.components.PlaneMuzzleFlashEffects
import alternativa.tanks.entity.EntityComponent
import alternativa.tanks.models.weapon.twins.TwinsSFXData

/**
 * The flash and light at whichever of the two muzzles fired.
 */
class TwinsMuzzleEffects : EntityComponent() {

    private lateinit var sfxData: TwinsSFXData

    fun init(sfxData: TwinsSFXData) {
        this.sfxData = sfxData
    }

    /**
     * Reads sfxData, so init has to have run first.
     */
    override fun initComponent() {
        entity.createComponent<PlaneMuzzleFlashEffects> {
            init(sfxData.muzzleFlashMaterial, sfxData.shotLightingAnimation, FLASH_WIDTH, FLASH_LENGTH, FLASH_DURATION_MS)
        }
    }

    companion object {
        private const val FLASH_WIDTH = 100f
        private const val FLASH_LENGTH = 150f
        private const val FLASH_DURATION_MS = 100
    }
}

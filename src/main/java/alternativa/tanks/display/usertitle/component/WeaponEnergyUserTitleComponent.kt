/*
 * Reports a weapon's readiness as its current energy divided by its maximum energy, read at the
 * current timer value. The energy component is fetched from the entity in initComponent.
 */
package alternativa.tanks.display.usertitle.component

import alternativa.tanks.battle.weapons.components.WeaponEnergy
import alternativa.tanks.battle.weapons.components.WeaponStatus
import alternativa.tanks.entity.EntityComponent
import alternativa.utils.timer

class WeaponEnergyUserTitleComponent : EntityComponent(), WeaponStatus {
    private lateinit var energyComponent: WeaponEnergy

    override fun initComponent() {
        energyComponent = entity.getComponent(WeaponEnergy::class)
    }

    override val weaponStatus: Float
        get() {
            val energy = energyComponent.getEnergy(timer)
            // For example, 30 energy out of a maximum of 120 gives 0.25.
            return energy / energyComponent.maxEnergy
        }
}

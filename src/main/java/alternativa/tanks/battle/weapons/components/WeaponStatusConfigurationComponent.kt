/*
 * Adds one user-title status display matching how the weapon limits fire: an energy display if
 * WeaponEnergy is present, otherwise a reload-time display if ReloadTimeComponent is, else none.
 */
package alternativa.tanks.battle.weapons.components

import alternativa.tanks.display.usertitle.component.WeaponEnergyUserTitleComponent
import alternativa.tanks.display.usertitle.component.WeaponTimeUserTitleComponent
import alternativa.tanks.entity.EntityComponent

class WeaponStatusConfigurationComponent : EntityComponent() {
    override fun initComponent() {
        // Energy wins when both exist; those components must be added before this one initializes.
        if (entity.getComponentOrNull(WeaponEnergy::class) != null) {
            addEnergyComponent()
        } else if (entity.getComponentOrNull(ReloadTimeComponent::class) != null) {
            addTimeComponent()
        }
    }

    private fun addTimeComponent() {
        entity.createComponent(WeaponTimeUserTitleComponent::class) {}
    }

    private fun addEnergyComponent() {
        entity.createComponent(WeaponEnergyUserTitleComponent::class) {}
    }
}

/*
 * Reports a weapon's readiness from its reload timing. It returns 1 once the reload end time has
 * passed and a growing fraction while reloading. The reload component is fetched from the entity
 * in initComponent.
 */
package alternativa.tanks.display.usertitle.component

import alternativa.tanks.battle.weapons.components.ReloadTimeComponent
import alternativa.tanks.battle.weapons.components.WeaponStatus
import alternativa.tanks.entity.EntityComponent
import alternativa.utils.timer

class WeaponTimeUserTitleComponent : EntityComponent(), WeaponStatus {
    private lateinit var reloadTimeComponent: ReloadTimeComponent

    override fun initComponent() {
        reloadTimeComponent = entity.getComponent(ReloadTimeComponent::class)
    }

    override val weaponStatus: Float
        get() {
            val currentTime = timer
            var weaponStatus = 1.0f
            // A reload end time at or before now counts as fully reloaded and keeps 1.0.
            if (reloadTimeComponent.reloadTimeEnd > currentTime) {
                var timeInms = (reloadTimeComponent.reloadTimeEnd - currentTime).toFloat()
                // For example, with a reload time of 2000 ms and 500 ms left, the result is 1 -
                // 500/2000 = 0.75.
                weaponStatus = 1.0f - timeInms / reloadTimeComponent.reloadTimeMs
            }
            return weaponStatus
        }
}

package alternativa.tanks.battle.objects.tank.components

import alternativa.tanks.battle.objects.tank.SpeedProfile
import alternativa.tanks.entity.IEntityComponent

/**
 * A component that turns the weapon, with the speed profile of its main rotation.
 */
interface WeaponSpeedProfile : IEntityComponent {
    val primarySpeedProfile: SpeedProfile
}

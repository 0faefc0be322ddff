package alternativa.tanks.battle.weapons

import alternativa.tanks.entity.IEntityComponent

/**
 * A weapon with several barrels that fire in turn; nextBarrelIndex is the one that fires next.
 */
interface BarreledWeapon : IEntityComponent {
    val nextBarrelIndex: Byte
}

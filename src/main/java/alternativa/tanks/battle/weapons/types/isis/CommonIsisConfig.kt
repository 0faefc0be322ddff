package alternativa.tanks.battle.weapons.types.isis

import alternativa.tanks.battle.weapons.components.WeaponLifecycle
import alternativa.tanks.battle.weapons.types.isis.components.IsisSoundEffects
import alternativa.tanks.battle.weapons.types.isis.components.IsisTargetLocalPoint
import alternativa.tanks.entity.BattleEntity
import alternativa.tanks.models.weapon.isis.IsisSfxData

/**
 * What every tank with an isis has, local or remote: the weapon's lifecycle, the point on the
 * target that the beam follows, and the weapon's sounds.
 */
class CommonIsisConfig(private val sfxData: IsisSfxData) : (BattleEntity) -> Unit {

    override fun invoke(entity: BattleEntity) {
        entity.createComponent<WeaponLifecycle>()
        entity.createComponent<IsisTargetLocalPoint>()
        entity.createComponent<IsisSoundEffects> {
            init(sfxData)
        }
    }
}

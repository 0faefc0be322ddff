package alternativa.tanks.models.weapon.flamethrower;

import alternativa.tanks.models.weapon.streamweapon.StreamWeaponSFXData;

/**
 * The flamethrower weapon object's effects, read as sfxData; FlamethrowerSFXModel serves it.
 */
public interface IFlamethrowerSFXModel {
    StreamWeaponSFXData getSfxData();
}

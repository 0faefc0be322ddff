package alternativa.tanks.models.weapon.freeze;

import alternativa.tanks.models.weapon.streamweapon.StreamWeaponSFXData;

/**
 * The freeze weapon object's effects, read as sfxData; FreezeSFXModel serves it.
 */
public interface IFreezeSFXModel {
    StreamWeaponSFXData getSfxData();
}

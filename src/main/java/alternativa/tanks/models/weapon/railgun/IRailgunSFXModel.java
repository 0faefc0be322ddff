package alternativa.tanks.models.weapon.railgun;

/**
 * The railgun weapon object's effects, read as sfxData; RailgunSFXModel serves it.
 */
public interface IRailgunSFXModel {
    RailgunSFXData getSfxData();
}

package alternativa.tanks.models.weapon.ricochet;

/**
 * The ricochet weapon object's effects, read as sfxData; RicochetSFXModel serves it.
 */
public interface IRicochetSFXModel {
    RicochetSFXData getSfxData();
}

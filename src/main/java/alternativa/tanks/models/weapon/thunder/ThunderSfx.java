package alternativa.tanks.models.weapon.thunder;

/**
 * The thunder weapon object's effects, read as sfxData; ThunderSFXModel serves it.
 */
public interface ThunderSfx {
    ThunderSFXData getSfxData();
}

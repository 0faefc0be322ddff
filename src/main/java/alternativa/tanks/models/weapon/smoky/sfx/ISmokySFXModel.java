package alternativa.tanks.models.weapon.smoky.sfx;

/**
 * The smoky weapon object's effects, read as sfxData; SmokySFXModel serves it.
 */
public interface ISmokySFXModel {
    SmokySFXData getSfxData();
}

package alternativa.tanks.models.weapon.isis

/**
 * The isis weapon object's effects; IsisSFXModel serves it.
 */
interface IIsisSFXModel {
    val sfxData: IsisSfxData
}

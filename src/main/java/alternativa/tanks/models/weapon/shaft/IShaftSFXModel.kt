package alternativa.tanks.models.weapon.shaft

/**
 * The shaft weapon object's effects; ShaftSFXModel serves it.
 */
interface IShaftSFXModel {
    val sfxData: ShaftSFXData
}

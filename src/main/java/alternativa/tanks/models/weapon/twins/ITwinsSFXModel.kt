package alternativa.tanks.models.weapon.twins

/**
 * The twins weapon object's effects; TwinsSFXModel serves it.
 */
interface ITwinsSFXModel {
    fun loadSFXData(): TwinsSFXData
}

package projects.tanks.multiplatform.garage.models.garagepreview

/**
 * The subclass of GaragePreviewModelBase implements this, and invoke calls it with the decoded
 * battery flag.
 */
interface IGaragePreviewModelBase {
    fun setHasBatteries(hasBatteries: Boolean)
}

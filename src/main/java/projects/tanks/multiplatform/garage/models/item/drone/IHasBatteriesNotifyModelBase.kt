/*
 * A model subclass implements this callback to receive the battery flag that invoke decodes.
 */
package projects.tanks.multiplatform.garage.models.item.drone

interface IHasBatteriesNotifyModelBase {
    fun setHasBatteries(hasBatteries:Boolean)
}

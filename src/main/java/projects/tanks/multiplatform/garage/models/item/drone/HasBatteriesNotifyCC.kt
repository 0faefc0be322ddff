/*
 * Carries one flag telling whether batteries are present, false by default, with a readable
 * toString.
 */
package projects.tanks.multiplatform.garage.models.item.drone

class HasBatteriesNotifyCC(var hasBatteries:Boolean = false) {
    override fun toString():String { var res = "HasBatteriesNotifyCC [";res += "hasBatteries = $hasBatteries " ;return "$res]" }
}

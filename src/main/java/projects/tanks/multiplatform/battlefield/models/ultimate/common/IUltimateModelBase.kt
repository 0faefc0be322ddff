/*
 * Callbacks that UltimateModelBase.invoke calls with decoded server messages about ultimate charge
 * and use.
 */
package projects.tanks.multiplatform.battlefield.models.ultimate.common

import alternativa.client.type.IGameObject

interface IUltimateModelBase {

fun showUltimateCharged()
fun ultimateUsed(initiator: IGameObject)
fun updateCharge(chargeInPercent: Int)
fun updateChargeRate(chargePercentPerSecond: Float)

}

/*
 * Carries the list of abonement records the model is constructed with. The empty constructor
 * leaves the list unset until assigned, and toString reads it.
 */
package projects.tanks.multiplatform.panel.model.abonements

open class UserAbonementsCC {
  lateinit var abonementDataList: List<ShopAbonementData>

  constructor()

  constructor(abonementDataList: List<ShopAbonementData>) {
    this.abonementDataList = abonementDataList
  }

  override fun toString(): String {
    var toStringResult = "UserAbonementsCC ["
    toStringResult += "abonementDataList = "
    toStringResult += "${abonementDataList} "
    toStringResult += "]"
    return toStringResult
  }
}

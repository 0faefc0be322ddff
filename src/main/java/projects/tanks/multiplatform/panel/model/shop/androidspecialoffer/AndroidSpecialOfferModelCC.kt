/*
 * Carries special-offer data as mutable fields: the old and current price, a sale percent, the
 * seconds left and a time-limited flag. All default to zero or false.
 */
package projects.tanks.multiplatform.panel.model.shop.androidspecialoffer

class AndroidSpecialOfferModelCC {

  var oldPrice: Double = 0.0

  var price: Double = 0.0

  var saleInPercent: Int = 0

  var timeLeftInSec: Int = 0

  var timeLimited: Boolean = false

  constructor() {}

  constructor(oldPrice: Double, price: Double, saleInPercent: Int, timeLeftInSec: Int, timeLimited: Boolean) {
    this.oldPrice = oldPrice
    this.price = price
    this.saleInPercent = saleInPercent
    this.timeLeftInSec = timeLeftInSec
    this.timeLimited = timeLimited
  }

  /**
   * A default instance prints AndroidSpecialOfferModelCC [oldPrice = 0.0 price = 0.0 saleInPercent
   * = 0 timeLeftInSec = 0 timeLimited = false ].
   */
  override fun toString(): String {
    var result = "AndroidSpecialOfferModelCC ["
    result += "oldPrice = " + oldPrice + " "
    result += "price = " + price + " "
    result += "saleInPercent = " + saleInPercent + " "
    result += "timeLeftInSec = " + timeLeftInSec + " "
    result += "timeLimited = " + timeLimited + " "
    result += "]"
    return result
  }

}

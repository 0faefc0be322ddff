/*
 * Holds one abonement's bonus type, remaining time and shop category as a mutable record. It is
 * built either empty, for a decoder to fill, or fully through the second constructor.
 */
package projects.tanks.multiplatform.panel.model.abonements

import alternativa.types.zeroInt64
import projects.tanks.multiplatform.commons.types.ShopAbonementBonusTypeEnum
import projects.tanks.multiplatform.commons.types.ShopCategoryEnum

open class ShopAbonementData {
  var remainingTime: Long = zeroInt64
  /**
   * Reading this or shopCategory before assignment throws, and toString reads both. After the
   * no-argument constructor, both must be set before use.
   */
  lateinit var bonusType: ShopAbonementBonusTypeEnum
  lateinit var shopCategory: ShopCategoryEnum

  constructor()

  constructor(bonusType: ShopAbonementBonusTypeEnum, remainingTime: Long, shopCategory:
      ShopCategoryEnum) {
    this.bonusType = bonusType
    this.remainingTime = remainingTime
    this.shopCategory = shopCategory
  }

  override fun toString(): String {
    var toStringResult = "ShopAbonementData ["
    toStringResult += "bonusType = "
    toStringResult += "${bonusType} "
    toStringResult += "remainingTime = "
    toStringResult += "${remainingTime} "
    toStringResult += "shopCategory = "
    toStringResult += "${shopCategory} "
    toStringResult += "]"
    return toStringResult
  }
}

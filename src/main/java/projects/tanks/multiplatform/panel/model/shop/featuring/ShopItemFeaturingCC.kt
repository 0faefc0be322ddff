/*
 * Mutable data holder for an item's two featuring flags and its position; the featuring model
 * registers a constructor codec for this class.
 */
package projects.tanks.multiplatform.panel.model.shop.featuring

public open class ShopItemFeaturingCC(
    public var hiddenInOriginalCategory: Boolean,
    public var locatedInFeaturingCategory: Boolean,
    public var position: Int
) {
  /**
   * The no-argument form sets both flags to false and position to 0.
   */
  public constructor() : this(
      false,
      false,
      0
  ) {
  }

  /**
   * For the defaults, this prints "ShopItemFeaturingCC [hiddenInOriginalCategory = false
   * locatedInFeaturingCategory = false position = 0 ]".
   */
  override fun toString(): String {
    var res : String = "ShopItemFeaturingCC ["
    res = res.plus("hiddenInOriginalCategory = " + hiddenInOriginalCategory + " ")
    res = res.plus("locatedInFeaturingCategory = " + locatedInFeaturingCategory + " ")
    res = res.plus("position = " + position + " ")
    return res.plus("]")
  }
}

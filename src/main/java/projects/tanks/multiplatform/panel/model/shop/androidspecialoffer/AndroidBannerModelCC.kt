/*
 * Carries banner settings as mutable fields: a cooldown in hours, a display order and a banner
 * type.
 */
package projects.tanks.multiplatform.panel.model.shop.androidspecialoffer

class AndroidBannerModelCC {

  var cooldownTimeInHour: Int = 0

  var order: Int = 0

  /**
   * This field has no value after the empty constructor; reading it then, including through
   * toString, throws UninitializedPropertyAccessException.
   */
  lateinit var type: AndroidBannerType

  constructor() {}

  constructor(cooldownTimeInHour: Int, order: Int, type: AndroidBannerType) {
    this.cooldownTimeInHour = cooldownTimeInHour
    this.order = order
    this.type = type
  }

  override fun toString(): String {
    var result = "AndroidBannerModelCC ["
    result += "cooldownTimeInHour = " + cooldownTimeInHour + " "
    result += "order = " + order + " "
    result += "type = " + type + " "
    result += "]"
    return result
  }

}

/*
 * One damage entry: amount, indicator kind and the target game object, set together by the
 * three-argument constructor or one by one.
 */
package projects.tanks.multiplatform.battlefield.models.user.damageindicator

import alternativa.client.type.IGameObject

class TargetTankDamage() {
  var damageAmount:Float = 0f
  /**
   * Reading this or target before assignment throws UninitializedPropertyAccessException, which
   * also applies to toString.
   */
  lateinit var damageIndicatorType:DamageIndicatorType
  lateinit var target:IGameObject

  constructor(damageAmount:Float, damageIndicatorType:DamageIndicatorType, target:IGameObject):
      this() {
    this.damageAmount = damageAmount
    this.damageIndicatorType = damageIndicatorType
    this.target = target
  }

  override fun toString(): String {
    var result:String = "TargetTankDamage ["
    result += "damageAmount = " + damageAmount + " "
    result += "damageIndicatorType = " + damageIndicatorType + " "
    result += "target = " + target + " "
    result += "]"
    return result
  }
}

/*
 * Four kinds of damage display, one carried by each TargetTankDamage.
 */
package projects.tanks.multiplatform.battlefield.models.user.damageindicator

enum class DamageIndicatorType {
  NORMAL,
  CRITICAL,
  FATAL,
  HEAL
}

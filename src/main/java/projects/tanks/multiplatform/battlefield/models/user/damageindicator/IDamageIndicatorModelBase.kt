/*
 * Callback that DamageIndicatorModelBase invokes with each decoded damage list.
 */
package projects.tanks.multiplatform.battlefield.models.user.damageindicator

interface IDamageIndicatorModelBase {
  fun showDamageForShooter(damages:List<TargetTankDamage>):Unit
}

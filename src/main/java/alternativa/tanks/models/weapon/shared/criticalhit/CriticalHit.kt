/*
 * An interface exposing one read-only boolean that implementers must supply.
 */
package alternativa.tanks.models.weapon.shared.criticalhit

interface CriticalHit {
  val isCriticalHitPreparingEnabled: Boolean
}

/*
 * Declares the single incoming call of the shotgun shot model, setRemainingShots.
 */
package projects.tanks.multiplatform.battlefield.models.tankparts.weapons.shotgun.shot

interface IShotgunShotModelBase {

  fun setRemainingShots(shots: Int)
}

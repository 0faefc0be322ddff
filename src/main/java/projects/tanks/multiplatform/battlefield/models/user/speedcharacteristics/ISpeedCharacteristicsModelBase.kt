/*
 * Declares the callback that receives a tank's speed specification, with its identifier.
 */
package projects.tanks.multiplatform.battlefield.models.user.speedcharacteristics

interface ISpeedCharacteristicsModelBase {
	fun setSpecification(maxSpeed: Float, maxTurnSpeed: Float, maxTurretRotationSpeed: Float, acceleration: Float, specificationId: Short)
}

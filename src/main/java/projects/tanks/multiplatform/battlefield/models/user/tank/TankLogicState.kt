/*
 * Logic states of a tank: new, semi-active, active or dead.
 */
package projects.tanks.multiplatform.battlefield.models.user.tank

enum class TankLogicState {
	NEW,
	SEMI_ACTIVE,
	ACTIVE,
	DEAD
}

/*
 * Isis weapon states: idle, healing or damaging.
 */
package projects.tanks.multiplatform.battlefield.models.tankparts.weapon.healing

enum class IsisState {
	IDLE,
	HEALING,
	DAMAGING
}

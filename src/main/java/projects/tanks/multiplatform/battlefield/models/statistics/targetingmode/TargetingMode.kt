/*
 * Whether aiming is manual or automatic.
 */
package projects.tanks.multiplatform.battlefield.models.statistics.targetingmode

enum class TargetingMode {
	MANUAL,
	AUTO
}

/*
 * Suspicion levels for a battle: none, low or high.
 */
package projects.tanks.multiplatform.battleservice.model.types

enum class BattleSuspicionLevel {
	NONE,
	LOW,
	HIGH
}

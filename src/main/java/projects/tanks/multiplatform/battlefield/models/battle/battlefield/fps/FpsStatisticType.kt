/*
 * Kinds of FPS statistic; only a hardware baseline kind exists.
 */
package projects.tanks.multiplatform.battlefield.models.battle.battlefield.fps

enum class FpsStatisticType {
	HARDWARE_BASELINE
}

/*
 * Flag flight modes: fly, roll, impact, drop and kill.
 */
package projects.tanks.multiplatform.battlefield.models.battle.pointbased.flag

enum class FlyingMode {
	FLY,
	ROLL,
	IMPACT,
	DROP,
	KILL
}

/*
 * States of a flag: at base, dropped, carried, exiled or flying.
 */
package projects.tanks.multiplatform.battlefield.models.battle.pointbased.flag

enum class FlagState {
	AT_BASE,
	DROPPED,
	CARRIED,
	EXILED,
	FLYING
}

/*
 * Lists which side holds a control point: red, blue or neither.
 */
package projects.tanks.multiplatform.battlefield.models.battle.cp

enum class ControlPointState {
	RED,
	BLUE,
	NEUTRAL;
}

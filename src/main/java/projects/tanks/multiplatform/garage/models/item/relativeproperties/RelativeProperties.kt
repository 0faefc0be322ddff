/*
 * Item properties rated relatively, such as damage, range, armor and speed.
 */
package projects.tanks.multiplatform.garage.models.item.relativeproperties

enum class RelativeProperties {
	BURST_DAMAGE,
	DPS,
	FIRE_RATE,
	RANGE,
	COMPLEXITY,
	ARMOR,
	SPEED,
	HANDLING,
	MASS,
	SIZE
}

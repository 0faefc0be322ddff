/*
 * Roles in a boss relation: victim, incarnation or boss.
 */
package projects.tanks.multiplatform.battlefield.models.user.bossstate

enum class BossRelationRole {
	VICTIM,
	INCARNATION,
	BOSS
}

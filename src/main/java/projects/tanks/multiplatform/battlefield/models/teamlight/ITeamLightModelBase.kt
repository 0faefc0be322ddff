/*
 * An interface the team light model casts itself to; it declares no calls.
 */
package projects.tanks.multiplatform.battlefield.models.teamlight

interface ITeamLightModelBase {
}

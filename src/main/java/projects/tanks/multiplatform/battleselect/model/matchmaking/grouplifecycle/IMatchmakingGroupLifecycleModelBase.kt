/*
 * Marker interface with no methods, which the lifecycle model base casts itself to.
 */
package projects.tanks.multiplatform.battleselect.model.matchmaking.grouplifecycle

interface IMatchmakingGroupLifecycleModelBase

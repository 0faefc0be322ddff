/*
 * Marker interface; MatchmakingGroupInfoModelBase casts itself to it, so subclasses must implement
 * it.
 */
package projects.tanks.multiplatform.battlefield.models.battle.gui.group

interface IMatchmakingGroupInfoModelBase

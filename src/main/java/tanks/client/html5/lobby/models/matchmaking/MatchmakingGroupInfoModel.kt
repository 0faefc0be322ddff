/*
 * Declares the group info model with no body, so it adds nothing beyond its base class and
 * interface.
 */
package tanks.client.html5.lobby.models.matchmaking

import projects.tanks.multiplatform.battlefield.models.battle.gui.group.IMatchmakingGroupInfoModelBase
import projects.tanks.multiplatform.battlefield.models.battle.gui.group.MatchmakingGroupInfoModelBase

class MatchmakingGroupInfoModel: MatchmakingGroupInfoModelBase(), IMatchmakingGroupInfoModelBase

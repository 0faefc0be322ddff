/*
 * Binds the clan info model into the lobby and adds no members beyond what the base class
 * supplies.
 */
package tanks.client.html5.lobby.models.clan

import projects.tanks.multiplatform.clans.clan.info.ClanInfoModelBase
import projects.tanks.multiplatform.clans.clan.info.IClanInfoModelBase

class ClanInfoModel : ClanInfoModelBase(), IClanInfoModelBase

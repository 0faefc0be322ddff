/*
 * Binds the clan panel model into the lobby and declares no members of its own.
 */
package tanks.client.html5.lobby.models.clan

import projects.tanks.multiplatform.clans.panel.clanpanel.ClanPanelModelBase
import projects.tanks.multiplatform.clans.panel.clanpanel.IClanPanelModelBase

class ClanPanelModel : ClanPanelModelBase(), IClanPanelModelBase

/*
 * Binds the clan loading panel model into the lobby and declares no members beyond what the base
 * class supplies.
 */
package tanks.client.html5.lobby.models.clan

import projects.tanks.multiplatform.clans.panel.loadingclan.ClanLoadingPanelModelBase
import projects.tanks.multiplatform.clans.panel.loadingclan.IClanLoadingPanelModelBase

class ClanLoadingPanelModel : ClanLoadingPanelModelBase(), IClanLoadingPanelModelBase

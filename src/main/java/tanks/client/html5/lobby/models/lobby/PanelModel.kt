/*
 * Combines the panel model base class and its interface into a concrete class with no members.
 */
package tanks.client.html5.lobby.models.lobby

import projects.tanks.multiplatform.panel.model.panel.IPanelModelBase
import projects.tanks.multiplatform.panel.model.panel.PanelModelBase

class PanelModel : PanelModelBase(), IPanelModelBase

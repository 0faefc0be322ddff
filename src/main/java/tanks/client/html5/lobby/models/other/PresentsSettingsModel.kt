/*
 * Declares the presents settings model for the client; everything it does comes from the base
 * class.
 */
package tanks.client.html5.lobby.models.other

import projects.tanks.multiplatform.panel.model.presents.IPresentsSettingsModelBase
import projects.tanks.multiplatform.panel.model.presents.PresentsSettingsModelBase

class PresentsSettingsModel: PresentsSettingsModelBase(), IPresentsSettingsModelBase

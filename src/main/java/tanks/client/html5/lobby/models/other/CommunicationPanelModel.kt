/*
 * Declares the communication panel model for the client, with no behaviour beyond its base class.
 */
package tanks.client.html5.lobby.models.other

import projects.tanks.multiplatform.chat.models.CommunicationPanelModelBase
import projects.tanks.multiplatform.chat.models.ICommunicationPanelModelBase

class CommunicationPanelModel: CommunicationPanelModelBase(), ICommunicationPanelModelBase

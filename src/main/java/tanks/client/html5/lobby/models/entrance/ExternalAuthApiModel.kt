/*
 * Binds the external auth API model to its base class and interface, adding no members of its own.
 */
package tanks.client.html5.lobby.models.entrance

import projects.tanks.multiplatform.commons.models.externalauth.ExternalAuthApiModelBase
import projects.tanks.multiplatform.commons.models.externalauth.IExternalAuthApiModelBase

class ExternalAuthApiModel : ExternalAuthApiModelBase(), IExternalAuthApiModelBase

/*
 * Binds the present-profile model base to its interface and adds no members of its own.
 */
package tanks.client.html5.lobby.models.garage.present

import projects.tanks.multiplatform.garage.models.user.present.IPresentProfileModelBase
import projects.tanks.multiplatform.garage.models.user.present.PresentProfileModelBase

class PresentProfileModel : PresentProfileModelBase(), IPresentProfileModelBase

/*
 * Joins PresentGivenModelBase with IPresentGivenModelBase; with no body, all of its behaviour is
 * inherited.
 */
package tanks.client.html5.lobby.models.g2

import projects.tanks.multiplatform.garage.models.garage.present.IPresentGivenModelBase
import projects.tanks.multiplatform.garage.models.garage.present.PresentGivenModelBase

class PresentGivenModel : PresentGivenModelBase(), IPresentGivenModelBase

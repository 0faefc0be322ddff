/*
 * Binds the drone SFX model base to its interface, adding no members.
 */
package alternativa.tanks.models.drone

import projects.tanks.multiplatform.battlefield.models.drone.DroneSFXModelBase
import projects.tanks.multiplatform.battlefield.models.drone.IDroneSFXModelBase

class DroneSFXModel : DroneSFXModelBase(), IDroneSFXModelBase

/*
 * A concrete model that adds nothing, so constructing it runs only the EmissionColorModelBase
 * initialization.
 */
package alternativa.tanks.models.emissioncolor

import projects.tanks.multiplatform.battlefield.models.emissioncolor.EmissionColorModelBase

class EmissionColorModel : EmissionColorModelBase()

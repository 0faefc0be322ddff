package alternativa.tanks.models.sfx.smoke

import projects.tanks.multiplatform.battlefield.models.tankparts.sfx.smoke.HullSmokeModelBase
import projects.tanks.multiplatform.battlefield.models.tankparts.sfx.smoke.IHullSmokeModelBase

/**
 * Client side of the hull smoke model. The server sends only its init data, which no effect of
 * the client reads.
 */
class HullSmokeModel : HullSmokeModelBase(), IHullSmokeModelBase

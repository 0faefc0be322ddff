/*
 * Adds no members, so the engine model's behaviour comes entirely from EngineModelBase and
 * IEngineModelBase.
 */
package alternativa.tanks.models.tank.engine

import projects.tanks.multiplatform.battlefield.models.tankparts.engine.EngineModelBase
import projects.tanks.multiplatform.battlefield.models.tankparts.engine.IEngineModelBase

class EngineModel : EngineModelBase(), IEngineModelBase

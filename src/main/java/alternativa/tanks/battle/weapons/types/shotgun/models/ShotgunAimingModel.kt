/*
 * Registers the shotgun hitting base model as its own class, whose init parameters ShotgunModel
 * reads as ShotGunAimingCC.
 */
package alternativa.tanks.battle.weapons.types.shotgun.models

import projects.tanks.multiplatform.battlefield.models.tankparts.weapons.shotgun.IShotgunHittingModelBase
import projects.tanks.multiplatform.battlefield.models.tankparts.weapons.shotgun.ShotgunHittingModelBase

class ShotgunAimingModel : ShotgunHittingModelBase(), IShotgunHittingModelBase

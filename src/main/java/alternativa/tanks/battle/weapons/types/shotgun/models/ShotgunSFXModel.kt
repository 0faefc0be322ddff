/*
 * Registers the shotgun SFX base model as its own class, whose init params ShotgunModel reads as
 * ShotgunSFXCC.
 */
package alternativa.tanks.battle.weapons.types.shotgun.models

import projects.tanks.multiplatform.battlefield.models.tankparts.weapons.shotgun.sfx.IShotgunSFXModelBase
import projects.tanks.multiplatform.battlefield.models.tankparts.weapons.shotgun.sfx.ShotgunSFXModelBase

class ShotgunSFXModel : ShotgunSFXModelBase(), IShotgunSFXModelBase

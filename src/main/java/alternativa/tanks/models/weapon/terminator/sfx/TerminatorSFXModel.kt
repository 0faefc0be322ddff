/*
 * Joins the Terminator effects model to its base class and interface without adding any members of
 * its own.
 */
package alternativa.tanks.models.weapon.terminator.sfx

import projects.tanks.multiplatform.battlefield.models.tankparts.weapon.terminator.sfx.ITerminatorSFXModelBase
import projects.tanks.multiplatform.battlefield.models.tankparts.weapon.terminator.sfx.TerminatorSFXModelBase

class TerminatorSFXModel : TerminatorSFXModelBase(), ITerminatorSFXModelBase

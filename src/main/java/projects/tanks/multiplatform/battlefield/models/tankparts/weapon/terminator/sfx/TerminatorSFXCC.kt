/*
 * Construction data for the Terminator SFX model: three sound resources, either set through the
 * full constructor or assigned later.
 */
package projects.tanks.multiplatform.battlefield.models.tankparts.weapon.terminator.sfx

import alternativa.resources.types.SoundResource

class TerminatorSFXCC: Any {
 /**
  * lateinit, so reading any of these before it is set, including through toString on a no-argument
  * instance, throws.
  */
 lateinit var closedSound: SoundResource
 lateinit var openedSound: SoundResource
 lateinit var servoSound: SoundResource

 constructor()

 constructor(closedSound: SoundResource, openedSound: SoundResource, servoSound: SoundResource) {
  this.closedSound = closedSound
  this.openedSound = openedSound
  this.servoSound = servoSound
 }

 override fun toString(): String {
  var res = "TerminatorSFXCC ["

  res += "closedSound = " + closedSound + " "
  res += "openedSound = " + openedSound + " "
  res += "servoSound = " + servoSound + " "

  return res + "]"
 }
}

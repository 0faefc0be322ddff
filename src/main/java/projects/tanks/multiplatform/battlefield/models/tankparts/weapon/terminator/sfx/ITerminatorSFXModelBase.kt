/*
 * Empty interface that TerminatorSFXModelBase casts itself to.
 */
package projects.tanks.multiplatform.battlefield.models.tankparts.weapon.terminator.sfx

interface ITerminatorSFXModelBase {

}

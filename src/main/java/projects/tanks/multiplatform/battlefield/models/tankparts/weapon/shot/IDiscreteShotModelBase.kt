/*
 * Declares no members; DiscreteShotModelBase casts itself to it when constructed.
 */
package projects.tanks.multiplatform.battlefield.models.tankparts.weapon.shot

interface IDiscreteShotModelBase

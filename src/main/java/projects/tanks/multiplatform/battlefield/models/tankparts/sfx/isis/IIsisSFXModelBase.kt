/*
 * Memberless interface; IsisSFXModelBase casts itself to it while being constructed.
 */
package projects.tanks.multiplatform.battlefield.models.tankparts.sfx.isis

interface IIsisSFXModelBase

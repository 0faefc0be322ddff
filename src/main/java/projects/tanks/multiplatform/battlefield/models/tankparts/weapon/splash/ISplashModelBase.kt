/*
 * Empty type that SplashModelBase casts itself to when it is constructed.
 */
package projects.tanks.multiplatform.battlefield.models.tankparts.weapon.splash

interface ISplashModelBase

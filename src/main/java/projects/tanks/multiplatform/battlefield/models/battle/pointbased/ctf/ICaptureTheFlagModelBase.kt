/*
 * Empty type that CaptureTheFlagModelBase casts itself to when it is constructed.
 */
package projects.tanks.multiplatform.battlefield.models.battle.pointbased.ctf

interface ICaptureTheFlagModelBase

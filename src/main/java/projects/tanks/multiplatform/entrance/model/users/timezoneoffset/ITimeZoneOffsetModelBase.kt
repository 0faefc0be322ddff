/*
 * Empty marker type that the time zone offset model base casts itself to.
 */
package projects.tanks.multiplatform.entrance.model.users.timezoneoffset

interface ITimeZoneOffsetModelBase

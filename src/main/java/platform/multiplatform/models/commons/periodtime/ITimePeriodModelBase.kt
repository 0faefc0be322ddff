/*
 * Marker interface with no members; TimePeriodModelBase casts itself to it.
 */
package platform.multiplatform.models.commons.periodtime

interface ITimePeriodModelBase

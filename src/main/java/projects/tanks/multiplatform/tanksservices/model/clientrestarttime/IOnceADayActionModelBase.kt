/*
 * Empty client-side interface that OnceADayActionModelBase casts itself to when built.
 */
package projects.tanks.multiplatform.tanksservices.model.clientrestarttime

interface IOnceADayActionModelBase {


}

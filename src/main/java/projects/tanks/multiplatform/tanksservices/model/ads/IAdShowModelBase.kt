/*
 * Empty client-side interface that AdShowModelBase casts itself to when built.
 */
package projects.tanks.multiplatform.tanksservices.model.ads

interface IAdShowModelBase {


}

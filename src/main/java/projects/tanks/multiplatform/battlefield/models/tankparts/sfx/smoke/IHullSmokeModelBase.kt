/*
 * Empty interface that HullSmokeModelBase requires its instances to implement.
 */
package projects.tanks.multiplatform.battlefield.models.tankparts.sfx.smoke

interface IHullSmokeModelBase {

}

/*
 * Empty interface; TrafficPartnersGoalsModelBase casts itself to it while being constructed.
 */
package projects.tanks.multiplatform.partners.impl.traffic

interface ITrafficPartnersGoalsModelBase {
}

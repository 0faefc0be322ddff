/*
 * Empty interface that NewbieRegistrationModelBase casts itself to; it declares no methods.
 */
package projects.tanks.multiplatform.entrance.model.entrance.newbie

interface INewbieRegistrationModelBase {
  
}

/*
 * Empty client interface that the resource model casts itself to.
 */
package projects.tanks.multiplatform.garage.models.item.container.resources

 interface IContainerResourceModelBase {

}

/*
 * Empty interface that DelayMountCategoryModelBase casts itself to while it is being constructed.
 */
package projects.tanks.multiplatform.garage.models.item.delaymount

interface IDelayMountCategoryModelBase {
}

/*
 * Empty client interface that ResistancesListModelBase casts itself to; it declares no callbacks.
 */
package projects.tanks.multiplatform.panel.model.garage.resistance

interface IResistancesListModelBase {
}

/*
 * Callback interface that ArmorGamesLoginModelBase subclasses must implement in order to
 * construct.
 */
package projects.tanks.multiplatform.partners.impl.armorgames

interface IArmorGamesLoginModelBase {
}

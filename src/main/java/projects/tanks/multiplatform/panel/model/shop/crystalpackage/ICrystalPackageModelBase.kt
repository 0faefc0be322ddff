/*
 * Marker with no members that subclasses of CrystalPackageModelBase must implement.
 */
package projects.tanks.multiplatform.panel.model.shop.crystalpackage

interface ICrystalPackageModelBase

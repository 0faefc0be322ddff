/*
 * Marker interface with no members; the naming model base casts itself to it during construction.
 */
package projects.tanks.multiplatform.tanksservices.model.formatbattle

interface IEquipmentConstraintsNamingModelBase {
    
}

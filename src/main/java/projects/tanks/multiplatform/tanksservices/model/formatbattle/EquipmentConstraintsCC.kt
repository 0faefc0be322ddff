/*
 * Holds the list of mode entries that the equipment constraints naming model receives as its
 * constructor data, and formats that list in toString.
 */
package projects.tanks.multiplatform.tanksservices.model.formatbattle

open class EquipmentConstraintsCC {
    
    /**
     * Must be set, by the one-argument constructor or directly, before it is read, or Kotlin
     * throws UninitializedPropertyAccessException, including from toString.
     */
    lateinit var equipmentConstraintsModeInfos: List<EquipmentConstraintsModeInfo>
    
    constructor()
    
    constructor(equipmentConstraintsModeInfos: List<EquipmentConstraintsModeInfo>) {
        this.equipmentConstraintsModeInfos = equipmentConstraintsModeInfos
    }
    
    override fun toString(): String {
        var _content = "EquipmentConstraintsCC ["
        _content += "equipmentConstraintsModeInfos = " + equipmentConstraintsModeInfos + " "
        _content += "]"
        return _content
    }
}

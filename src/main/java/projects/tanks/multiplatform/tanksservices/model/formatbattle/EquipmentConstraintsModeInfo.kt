/*
 * Describes one equipment constraints entry as an index, a mode string and a name string, and
 * formats all three in toString.
 */
package projects.tanks.multiplatform.tanksservices.model.formatbattle

open class EquipmentConstraintsModeInfo {
    
    var index: Int = 0
    
    /**
     * After the no-argument constructor, mode and name stay unset until assigned, so toString
     * throws until then, while index starts at 0.
     */
    lateinit var mode: String
    
    lateinit var name: String
    
    constructor()
    
    constructor(index: Int, mode: String, name: String) {
        this.index = index
        this.mode = mode
        this.name = name
    }
    
    override fun toString(): String {
        var _content = "EquipmentConstraintsModeInfo ["
        _content += "index = " + index + " "
        _content += "mode = " + mode + " "
        _content += "name = " + name + " "
        _content += "]"
        return _content
    }
}

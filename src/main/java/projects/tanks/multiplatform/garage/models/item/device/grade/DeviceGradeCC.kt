/*
 * Constructor data carrying one grade number, zero by default; DeviceGradeModelBase registers its
 * codec under that model's id.
 */
package projects.tanks.multiplatform.garage.models.item.device.grade

open class DeviceGradeCC {

    constructor() {}

    constructor(grade: Int) {
        this.grade = grade
    }

    var grade: Int = 0

    override fun toString(): String {
        var res: String = "DeviceGradeCC [";
        res = res + "grade = " + grade + " "
        return res + "]"
    }

}

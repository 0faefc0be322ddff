/*
 * Holds a device's grade and preview image, built empty or with both values, and prints them as
 * text.
 */
package projects.tanks.multiplatform.garage.models.item.device

import alternativa.resources.types.ImageResource

open class DevicePreview {

    constructor() {}

    constructor(grade: Int, preview: ImageResource) {
        this.grade = grade
        this.preview = preview
    }

    var grade: Int = 0

    /**
     * Reading this before assignment throws, including through toString on an instance built
     * empty.
     */
    lateinit var preview: ImageResource

    override fun toString(): String {
        var res: String = "DevicePreview [";
        res = res + "grade = " + grade + " "
        res += "preview = " + preview + " "
        return res + "]"
    }

}

/*
 * Holds the integer codes for resource kinds; each property starts at zero, the init block assigns
 * its final value, and only this object can change them.
 */
package alternativa.resources.resource

object ResourceType {
    var SOUND: Int = 0
        private set
    var IMAGE: Int = 0
        private set
    var TEXTURE: Int = 0
        private set
    var SWF_LIBRARY: Int = 0
        private set
    var MULTIFRAME_TEXTURE: Int = 0
        private set
    var LOCALIZED_IMAGE: Int = 0
        private set
    var LOCALIZATION: Int = 0
        private set

    init {
        SWF_LIBRARY = 1
        SOUND = 4
        IMAGE = 10
        TEXTURE = 9
        MULTIFRAME_TEXTURE = 11
        LOCALIZED_IMAGE = 13
        LOCALIZATION = 23
    }
}

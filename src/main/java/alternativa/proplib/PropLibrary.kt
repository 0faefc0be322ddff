package alternativa.proplib

import alternativa.proplib.types.PropGroup

/**
 * Information about the library of objects
 */
class PropLibrary(
        /**
         * Root group of objects
         */
        val rootGroup: PropGroup
) {
    /**
     * library name
     */
    val name: String
        get() = rootGroup.name

}

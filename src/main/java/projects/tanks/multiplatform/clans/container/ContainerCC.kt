/*
 * Holds a nullable list of Long values and prints it in toString.
 */
package projects.tanks.multiplatform.clans.container

class ContainerCC(
    var objects: List<Long>? = null
) {
    override fun toString(): String {
        var base: String = ""
        base += "ContainerCC ["
        base += "objects = ${this.objects} "
        return "$base]"
    }
}

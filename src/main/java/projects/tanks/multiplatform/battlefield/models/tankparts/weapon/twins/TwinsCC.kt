/*
 * Holds the Twins construction values (distance, shell radius, speed), each zero by default, and
 * renders them as one bracketed line in toString.
 */
package projects.tanks.multiplatform.battlefield.models.tankparts.weapon.twins

open class TwinsCC(

    var distance: Float = 0.toFloat(),

    var shellRadius: Float = 0.toFloat(),

    var speed: Float = 0.toFloat()

) {
    override fun toString(): String {
        var result = "TwinsCC [" + "distance = " + this.distance + " " +
                "shellRadius = " + this.shellRadius + " " +
                "speed = " + this.speed + " " +
                "]"
        return result
    }
}

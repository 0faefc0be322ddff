/*
 * Carries an effect's duration in milliseconds and a flag for infinite duration. With the
 * defaults, toString gives "DurationCC [durationTimeInMs = 0 infinite = false ]".
 */
package projects.tanks.multiplatform.battlefield.models.effects.duration.time

class DurationCC(
        var durationTimeInMs: Int = 0,
        var infinite: Boolean = false) {
    override public fun toString(): String {
        var res_str = "DurationCC [";
        res_str += "durationTimeInMs = " + durationTimeInMs + " ";
        res_str += "infinite = " + infinite + " ";
        res_str += "]";
        return res_str
    }
}

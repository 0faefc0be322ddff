/*
 * Construction data for the spawner model, holding one incarnation id; toString renders it as
 * "TankSpawnerCC [incarnationId = 5 ]".
 */
package projects.tanks.multiplatform.battlefield.models.user.spawn

open class TankSpawnerCC(var incarnationId: Short = 0) {

    override fun toString(): String {
        val sb = StringBuilder("TankSpawnerCC [")
        sb.append("incarnationId = ").append(incarnationId).append(" ")
        sb.append("]")

        return sb.toString()
    }
}

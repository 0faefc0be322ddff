/*
 * Turns an edge into a key that ignores direction. The endpoints are stored as Vector3Hash values.
 * Equality accepts the endpoints in either order, and the hash adds the two endpoint hashes, so an
 * edge and its reverse give the same hash.
 */
package platform.ai.navigation

internal class EdgeHash(e: Edge) {

    var start = Vector3Hash(e.start)
    var end = Vector3Hash(e.end)

    override fun equals(other: Any?): Boolean {
        if (this === other)
            return true
        if (javaClass != other?.javaClass)
            return false

        val that = other as EdgeHash
        if (start == that.start && end == that.end) {
            return true
        } else if (start == that.end && end == that.start) {
            return true
        }

        return false
    }

    override fun hashCode(): Int {
        return start.hashCode() + end.hashCode()
    }
}

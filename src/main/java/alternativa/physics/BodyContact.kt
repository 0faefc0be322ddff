/*
 * Groups the shape contacts found between two bodies and recycles instances through a static free
 * list. create pops a pooled object or allocates a new one. dispose releases the shape contacts
 * and pushes the object back onto the pool.
 */
package alternativa.physics

class BodyContact {

    lateinit var body1: Body

    lateinit var body2: Body

    val shapeContacts = ArrayList<ShapeContact>()

    private var nextInPool: BodyContact? = null


    fun dispose() {
        val cL = shapeContacts.size
        var i = 0
        while (i < cL) {
            shapeContacts[i++].dispose()
        }
        shapeContacts.clear()
        // After this push the object belongs to the pool, so callers must drop their reference to
        // it.
        nextInPool = poolTop
        poolTop = this
    }

    /**
     * Copies references, not contacts, and replaces any previous entries.
     */
    fun setShapeContacts(src: ArrayList<ShapeContact>) {
        shapeContacts.clear()
        val cL = src.size
        var i = 0
        while (i < cL) {
            val contact = src[i++]
            shapeContacts.add(contact)
        }
    }

    companion object {
        private var poolTop: BodyContact? = null

        fun create(): BodyContact {
            return if (poolTop != null) {
                val res = poolTop
                poolTop = res!!.nextInPool
                res.nextInPool = null
                res
            } else {
                BodyContact()
            }
        }

        /**
         * Drops the pool head so pooled objects become unreachable.
         */
        fun clear() {
            poolTop = null
        }
    }
}

/*
 * Singly linked node whose instances are recycled through a companion-level stack that reuses next
 * as the pool link.
 */
package alternativa.tanks.battle.scene3d

class QueueItem(var data: Any?) {
    var next: QueueItem? = null

    // Returns this item to the shared pool for reuse
    fun destroy() {
        data = null
        // After this call the item belongs to the pool, and callers must not keep using it.
        next = poolTop
        poolTop = this
    }

    companion object {
        private var poolTop: QueueItem? = null

        /**
         * Pops a pooled node if there is one and resets its data and next; otherwise allocates a
         * new one.
         */
        fun create(data: Any?): QueueItem? {
            if (poolTop == null) return QueueItem(data)
            val result = poolTop
            poolTop = poolTop!!.next
            result!!.data = data
            result.next = null
            return result
        }
    }
}

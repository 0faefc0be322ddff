/*
 * Doubly linked list node that holds a body and is recycled through a static pool. While a node is
 * pooled, its next field serves as the pool link.
 */
package alternativa.physics

open class BodyListItem(body: Body) {
    var body: Body? = body
    var next: BodyListItem? = null
    var prev: BodyListItem? = null

    open fun dispose() {
        this.body = null
        this.prev = null
        // While pooled, next chains to the following free node, so it must be reset on reuse, as
        // create does.
        this.next = poolTop
        poolTop = this
    }

    companion object {
        private var poolTop: BodyListItem? = null

        fun create(body: Body): BodyListItem? {
            var res: BodyListItem? = null
            if (poolTop == null) {
                res = BodyListItem(body)
            } else {
                res = poolTop
                poolTop = res!!.next
                res.next = null
                res.body = body
            }
            return res
        }

        /**
         * Unlinks every pooled node before emptying the pool, so no free node keeps another alive.
         */
        fun clearPool() {
            var cur: BodyListItem?
            var next = poolTop
            while (next != null) {
                cur = next
                next = next.next
                cur.next = null
            }
            poolTop = null
        }
    }
}

/*
 * First-in first-out queue built on pooled QueueItem nodes. put appends at the tail, pop takes
 * from the head and returns the node to the pool, and size tracks the count.
 */
package alternativa.tanks.battle.scene3d

class Queue<T> {
    private var head: QueueItem? = null
    private var tail: QueueItem? = null

    var size = 0
        private set

    fun put(data: T) {
        size++
        val item = QueueItem.create(data)
        if (tail == null) {
            head = item
            tail = item
        } else {
            tail!!.next = item
            tail = item
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun pop(): T? {
        // An empty queue yields null, so a stored null cannot be told apart from an empty queue.
        if (head == null) return null
        size--
        val item = head!!
        val data = item.data
        head = item.next
        // Clearing tail when the last item leaves lets the next put start again at head.
        if (head == null) tail = null
        item.destroy()
        return data as T
    }
}

/*
 * Free list for one class. getObject pops the most recently returned object, or builds one through
 * the factory when the list is empty. putObject pushes without checking for duplicates.
 */
package alternativa.tanks.utils.objectpool

import alternativa.engine3d.core.GpuDataOwner

class Pool(private val factory: (Pool) -> PooledObject) {
    private val objects = mutableListOf<PooledObject>()

    fun populate(size: Int = 3) {
        for (i in 0 until size) {
            val obj = createObject()
            this.putObject(obj)
        }
    }

    fun getObject(): PooledObject {
        if (objects.isEmpty()) {
            return createObject()
        }

        // Taking from the end avoids shifting the remaining elements.
        return objects.removeAt(objects.lastIndex)
    }

    private fun createObject() = factory.invoke(this)

    fun putObject(obj: PooledObject) {
        objects.add(obj)
    }

    fun clear() {
        // Only idle objects that own GPU data are disposed; objects currently handed out aren't
        // tracked here.
        objects.forEach { (it as? GpuDataOwner)?.dispose() }
        objects.clear()
    }
}

/*
 * Node that keeps its children in a copy-on-write list and drives their per-frame update. render
 * skips invisible children. For each visible one it builds the model and world matrices and the
 * concatenated colour state from this container, then calls the child's render, which recurses
 * through nested containers.
 */
package alternativa.engine3d.core

import alternativa.collection.FastCopyOnWriteArrayList

open class Object3DContainer : Object3D() {
    private val childrenList = FastCopyOnWriteArrayList<Object3D>()

    override var onTop: Boolean = false
        set(value) {
            callMethodForChildren { onTop = value }
            field = value
        }

    /**
     * Recurses through nested containers and sets renderStage only on non-container descendants;
     * no container's own renderStage changes.
     */
    fun setRenderStageForChildren(stage: Renderer.Stage?) {
        callMethodForChildren {
            if (this is Object3DContainer) {
                setRenderStageForChildren(stage)
            } else {
                renderStage = stage
            }
        }
    }

    fun addChild(child: Object3D): Object3D {
        // Detaching from the old parent first keeps the child in one list only; re-adding a child
        // to the same container moves it to the end.
        val parent = child.parent
        if (parent != null) {
            parent.removeChild(child)
        }
        childrenList.add(child)
        child.parent = this
        return child
    }

    fun removeChild(child: Object3D) {
        if (childrenList.remove(child)) {
            child.parent = null
        }
    }

    fun removeChildren() {
        callMethodForChildren {
            parent = null
        }
        childrenList.clear()
    }

    override fun clone(): Object3D {
        val result = Object3DContainer()
        result.clonePropertiesFrom(this)
        return result
    }

    override fun render(camera: Camera3D, renderer: Renderer) {
        callMethodForChildren {
            if (visible) {
                composeModelMatrix()
                recomposeWorldMatrix(this@Object3DContainer)
                concat(this@Object3DContainer)
                render(camera, renderer)
            }
        }
    }

    // Runs block on each child of the list's snapshot, which the list rebuilds into a new list
    // after add, remove or clear; changes made inside the block take effect on the next call.
    private inline fun callMethodForChildren(block: Object3D.() -> Unit) {
        childrenList.forEach { it.block() }
    }

    /**
     * Detaches the children without disposing them.
     */
    override fun dispose() {
        removeChildren()
    }
}

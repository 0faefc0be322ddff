/*
 * Groups integer indices into disjoint sets stored as a parent forest, where each root points to
 * itself and size holds the element count kept at each root. init must run before indices are
 * used; union merges two sets by linking roots, and connected compares roots found by walking
 * parent links.
 */
package alternativa.physics

import com.carrotsearch.hppc.IntArrayList

class QuickUnionFind {

    private val items = IntArrayList(1024)
    private val size = IntArrayList(1024)

    fun init(n: Int) {
        var i = 0
        while (i < n) {
            items.add(i)
            size.add(1)
            i++
        }
    }

    fun union(p: Int, q: Int) {
        if (connected(p, q)) return

        val i = root(p)
        val j = root(q)
        val sizeI = size.get(i)
        val sizeJ = size.get(j)

        // Ties go to the else branch, so root i is placed under root j.
        if (sizeI > sizeJ) {
            this.items.set(j, i)
            size.set(i, size.get(i) + sizeJ)
        } else {
            this.items.set(i, j)
            size.set(j, size.get(j) + sizeI)
        }
    }

    fun connected(p: Int, q: Int): Boolean {
        return root(p) == root(q)
    }

    fun root(p: Int): Int {
        var i = p
        while (items.get(i) != i) {
            i = this.items.get(i)
        }

        return i
    }

}

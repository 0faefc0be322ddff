/*
 * Groups body contacts into islands. Union-find first joins every pair of movable bodies that
 * touch. Each contact is then filed under the island of its movable body's root. generate runs the
 * unions before the islands, because roots come from uf. The root-to-island map is emptied after
 * each run, but result is only appended to.
 */
package alternativa.physics.contactislands

import alternativa.physics.BodyContact
import alternativa.physics.QuickUnionFind
import com.carrotsearch.hppc.IntObjectHashMap

class IslandsGenerator {

    private val contactIslandsByRootId = IntObjectHashMap<ContactIsland>()

    private val uf: QuickUnionFind = QuickUnionFind()

    fun generate(contacts: kotlin.collections.ArrayList<BodyContact>, numBodies: Int, result: kotlin.collections.ArrayList<ContactIsland>) {
        createUnions(contacts, numBodies)
        createIslands(contacts, result)
    }

    private fun createUnions(bodyContacts: kotlin.collections.ArrayList<BodyContact>, numBodies: Int) {
        uf.init(numBodies)
        for (i in bodyContacts.indices) {
            val bodyContact = bodyContacts[i]
            // Contacts with a static body are not unioned, so one static body touching many
            // movable bodies does not merge them into one island.
            if (bodyContact.body1.movable && bodyContact.body2.movable) {
                uf.union(bodyContact.body1.id, bodyContact.body2.id)
            }
        }
    }

    private fun createIslands(bodyContacts: kotlin.collections.ArrayList<BodyContact>, contactIslands: kotlin.collections.ArrayList<ContactIsland>) {
        // Создание островов из указателей
        // Добавление контактов в острова.
        for (bodyContact in bodyContacts) {
            // A contact with a static body joins its movable partner's island. For example, if
            // body1 is static and body2 has id 5, the contact goes to the island of root(5).
            val body = if (bodyContact.body1.movable) bodyContact.body1 else bodyContact.body2
            val root: Int = uf.root(body.id)
            var contactIsland = contactIslandsByRootId.get(root)
            if (contactIsland == null) {
                contactIsland = ContactIsland.create()
                contactIslands.add(contactIsland)
                contactIslandsByRootId.put(root, contactIsland)
            }
            contactIsland!!.bodyContacts.add(bodyContact)
        }
        // Инициализация островов
        for (contactIsland in contactIslands) {
            contactIsland.init()
        }
        // Cleared so the next call starts with no stale roots.
        contactIslandsByRootId.clear()
    }

}

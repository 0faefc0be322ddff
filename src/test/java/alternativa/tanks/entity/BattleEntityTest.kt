/*
 * Checks the core behaviour of entities: a message reaches its handlers in descending priority
 * order, every component is initialized before any component starts, components can be found by
 * type, and a destroyed entity handles no more messages. Recorder registers a Ping handler in
 * initComponent with its own priority; Starter records whether a Recorder can already be found
 * during its init, and then its start.
 */
package alternativa.tanks.entity

import alternativa.tanks.BattleWorldFixture
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BattleEntityTest {

    private class Ping : EntityMessage

    private class Pong : EntityMessage

    class Recorder : EntityComponent() {
        /**
         * Set by init in the createComponent block; that block must run before initComponent
         * registers the handler that uses it.
         */
        lateinit var log: MutableList<String>
        var name = ""
        var priority = 0

        fun init(log: MutableList<String>, name: String, priority: Int) {
            this.log = log
            this.name = name
            this.priority = priority
        }

        override fun initComponent() {
            // Bound to Ping only, so the Pong sent in the first test reaches no Recorder and the
            // log holds exactly three names.
            entity.on(Ping::class, priority) { log.add(name) }
        }
    }

    class Starter : EntityComponent() {
        val log = ArrayList<String>()

        override fun initComponent() {
            // Starter is created before Recorder, yet the test expects "init true", so every
            // component must exist before any initComponent runs.
            log.add("init ${getComponentOrNull<Recorder>() != null}")
        }

        override fun startComponent() {
            log.add("start")
        }
    }

    private val world = BattleWorldFixture().world

    @Test
    fun aMessageSentToAnEntityReachesItsComponentsInPriorityOrder() {
        val log = ArrayList<String>()
        val entity = world.createEntity {
            createComponent<Recorder> { init(log, "low", -5) }
            createComponent<Recorder> { init(log, "high", 10) }
            createComponent<Recorder> { init(log, "normal", 0) }
        }

        entity.send(Ping())
        entity.send(Pong())

        assertEquals(listOf("high", "normal", "low"), log)
    }

    @Test
    fun componentsAreAllInitializedBeforeAnyStartsAndFoundByType() {
        val entity = world.createEntity {
            createComponent<Starter>()
            createComponent<Recorder> { init(ArrayList(), "r", 0) }
        }

        val starter = entity.getComponent<Starter>()
        assertEquals(listOf("init true", "start"), starter.log)
        assertSame(starter, entity[Starter::class])
        assertTrue(world.findEntityByTag("") === entity)
    }

    @Test
    fun aDestroyedEntityNoLongerHandlesMessages() {
        val log = ArrayList<String>()
        val entity = world.createEntity { createComponent<Recorder> { init(log, "r", 0) } }

        // Sending to the entity afterwards still works; the message just reaches no handler.
        world.destroyEntity(entity)
        entity.send(Ping())

        assertEquals(emptyList<String>(), log)
    }
}

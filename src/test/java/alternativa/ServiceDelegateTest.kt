/*
 * Checks that ServiceDelegate properties find services registered in OSGi by type, by type and
 * name, and through a raw class for a generic type. It also checks that reading a delegate with
 * nothing registered throws.
 */
package alternativa

import alternativa.osgi.OSGi
import org.junit.Assert.assertSame
import org.junit.Test

class ServiceDelegateTest {
    interface Greeter

    private object Plain : Greeter
    private object Spaces : Greeter

    /**
     * These delegates are created along with the test instance, but registration happens later
     * inside the test, so the lookup has to run when the property is read.
     */
    private val inferred: Greeter by ServiceDelegate()
    private val typed by ServiceDelegate<Greeter>()
    private val named by ServiceDelegate<Greeter>("spaces")
    private val explicit by ServiceDelegate(Greeter::class, "spaces")

    class Box<T>(val value: T)

    private val generic: Box<String> by ServiceDelegate(Box::class)

    @Test
    fun delegatesLookUpByTypeAndName() {
        OSGi.getInstance().registerService(Greeter::class, Plain)
        OSGi.getInstance().registerService(Greeter::class, Spaces, "spaces")
        assertSame(Plain, inferred)
        assertSame(Plain, typed)
        assertSame(Spaces, named)
        assertSame(Spaces, explicit)
        val box = Box("x")
        OSGi.getInstance().registerService(Box::class, box)
        assertSame(box, generic)
    }

    private interface Unregistered

    private val missing: Unregistered by ServiceDelegate()

    @Test(expected = RuntimeException::class)
    fun unregisteredServiceThrows() {
        // Reading the property, here through hashCode, triggers the lookup that fails.
        missing.hashCode()
    }
}

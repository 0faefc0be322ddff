/*
 * Robolectric tests of BeginnerStepButton. The attribute-set constructor puts the text attribute
 * into its text view and shows the check mark for chosen, and setting chosen to false makes the
 * mark INVISIBLE. The hint is VISIBLE with its text while set, and GONE once set to null.
 */
package tanks.client.html5.mobile.lobby.components.quests.beginner

import android.app.Activity
import android.view.View
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import tanks.client.html5.mobile.lobby.components.R

@RunWith(RobolectricTestRunner::class)
class BeginnerStepButtonTest {

    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    @Test
    fun layoutAttributesFillTheStepAndChoosingMovesTheCheckMark() {
        // The view gets its attributes as a layout would give them, with chosen written as the
        // string true.
        val attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.text, "Win a battle")
                .addAttribute(R.attr.chosen, "true")
                .build()
        val step = BeginnerStepButton(activity, attrs)

        assertEquals("Win a battle", step.findViewById<TextView>(R.id.text).text.toString())
        assertEquals(View.VISIBLE, step.findViewById<View>(R.id.check).visibility)

        step.chosen = false
        assertEquals(View.INVISIBLE, step.findViewById<View>(R.id.check).visibility)
    }

    @Test
    fun hintShowsOnlyWhileSet() {
        // No attribute set is passed here.
        val step = BeginnerStepButton(activity)
        val hint = step.findViewById<TextView>(R.id.hint)

        step.hint = "Open the garage"
        assertEquals(View.VISIBLE, hint.visibility)
        assertEquals("Open the garage", hint.text.toString())

        step.hint = null
        assertEquals(View.GONE, hint.visibility)
    }
}

// Robolectric shadow of android.widget.ViewAnimator for tests and the desktop start: Robolectric's own
// ShadowViewAnimator keeps the shown child apart from the view's field, which ViewSwitcher.getNextView
// reads, so a TextSwitcher wrote each text into one child while showing the other at every second
// setText (a blank loot-box name). This one lets ViewAnimator's own code run, as on a device.
// Installed by the line shadows=glhost.HostedViewAnimator in robolectric.properties.
package glhost;

import android.widget.ViewAnimator;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

@Implements(ViewAnimator.class)
public class HostedViewAnimator extends ShadowViewGroup {
}

/*
 * Shows the first notification in the store's notification list as a banner that slides down from
 * the top, and hides it when its lifetime runs out or when the user taps it or one of its buttons.
 * The store selector passes the head of the list into onChange. onChange fills in the views, posts
 * a delayed removal task on the "ui" handler and plays the show animation. Each removal path plays
 * the hide animation first and dispatches RemoveNotification only once the animation ends. Manual
 * removals also cancel the pending delayed task.
 */
package tanks.client.html5.mobile.lobby.components.notification

import alternativa.ServiceDelegate
import alternativa.handler.HandlerTask
import alternativa.locale.TimeUnitService
import android.animation.Animator
import android.animation.ObjectAnimator
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.minofen.redux.RState
import platform.client.android.handler.PlatformHandler
import tanks.client.android.ui.animation.AnimatorHelper
import tanks.client.android.ui.components.CornerIconButton
import tanks.client.android.ui.components.ProgressTimerController
import tanks.client.android.ui.extension.visible
import tanks.client.html5.lobby.redux.ConnectedFragment
import tanks.client.html5.lobby.redux.notification.ColorNotification
import tanks.client.html5.lobby.redux.notification.Notification
import tanks.client.html5.lobby.redux.notification.NotificationActions
import tanks.client.html5.mobile.lobby.components.R

/**
 * The selector keeps only the head of the list, so State holds null when there are no
 * notifications.
 */
class NotificationFragment :
    ConnectedFragment<NotificationFragment.State>({ store, _ ->
        NotificationFragment.State(
            notificationItem =
                store.state.notifications.notifications.firstOrNull(),
        )
    }) {
    private val uiHandler: PlatformHandler by ServiceDelegate(PlatformHandler::class, "ui")
    private var showAnimator: Animator? = null
    private val SHOW_ANIMATION_DURATION: Long = 200
    private var hideAnimator: Animator? = null
    private val HIDE_ANIMATION_DURATION: Long = 200
    private var scheduledRemoveItem: HandlerTask? = null
    // Lifetime in milliseconds (ten seconds) used when the notification has no timer of its own.
    private val defaultLifetimeNotification = 10000L
    // These lookups use view!!, so reading them before onCreateView throws; each one is resolved
    // once and then cached.
    private val messageView: TextView by lazy { view!!.findViewById(R.id.notification_message) }
    private val timerView: TextView by lazy { view!!.findViewById(R.id.notification_timer) }
    private val buttonYes: CornerIconButton by lazy { view!!.findViewById(R.id.yes_button) }
    private val buttonNo: CornerIconButton by lazy { view!!.findViewById(R.id.no_button) }
    private val leftBorder by lazyView<ImageView>(R.id.left_border)

    // On each tick, the remaining milliseconds are written as formatted text into the timer view.
    private val timer =
        ProgressTimerController { actualDuration -> timerView.text = TimeUnitService.formatTimeFromMillis(actualDuration) }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val view = inflater.inflate(R.layout.fragment_notifications, container, false)
        // The banner starts invisible so nothing shows until showWithAnimation runs.
        view.visibility = View.INVISIBLE
        return view
    }

    override fun onChange(state: State, oldState: State?) {
        val item = state.notificationItem
        // A null item leaves the banner as it is.
        if (item != null) {
            // Hides and removes the notification once its lifetime has passed
            scheduledRemoveItem =
                HandlerTask {
                    hideWithAnimation {
                        store.dispatch(NotificationActions.RemoveNotification)
                    }
                }
            // One value sets both the lifetime and the countdown: a timer of 5000 hides the banner
            // after 5 s while the countdown runs from 5000 to zero.
            uiHandler.postDelayed(scheduledRemoveItem!!, item.timer ?: defaultLifetimeNotification)
            messageView.text = item.text
            buttonNo.visible(item.buttonCloseListener != null)
            buttonYes.visible(item.buttonYesListener != null)
            timerView.visible(item.timer != null)

            val color =
                when (item.colorNotification) {
                    ColorNotification.GREEN -> "#b7ff79"
                    ColorNotification.RED -> "#ff0000"
                }

            // A tap anywhere on the banner acts like the close button.
            view!!.setOnClickListener {
                onClose(item)
            }

            leftBorder.setBackgroundColor(Color.parseColor(color))

            buttonNo.setOnClickListener {
                onClose(item)
            }
            buttonYes.setOnClickListener {
                // The yes callback runs only after the hide animation ends and the removal has
                // been dispatched.
                removeItem {
                    item.buttonYesListener?.invoke()
                }
            }

            item.timer?.let { timer.startDown(it) }

            showWithAnimation()
        }
    }

    private fun onClose(item: Notification) {
        removeItem {
            item.buttonCloseListener?.invoke()
        }
    }

    internal fun removeItem(callback: () -> Unit) {
        // This cancels the automatic removal so that one item does not trigger RemoveNotification
        // twice.
        scheduledRemoveItem?.let { uiHandler.removeTask(it) }
        hideWithAnimation {
            store.dispatch(NotificationActions.RemoveNotification)
            callback.invoke()
        }
    }

    private fun showWithAnimation() {
        with(view!!) {
            // The animator is built once, using the measured height at the first show, and is
            // reused after that. Moving from -height to 0 slides the banner down from above its
            // resting place.
            showAnimator =
                (
                    showAnimator
                        ?: ObjectAnimator.ofFloat(
                            this,
                            View.TRANSLATION_Y,
                            -measuredHeight.toFloat(),
                            0f
                        ).setDuration(SHOW_ANIMATION_DURATION)
                )
            showAnimator?.start()
            visibility = View.VISIBLE
        }
    }

    internal fun hideWithAnimation(onHiddenTask: () -> Unit = {}) {
        hideAnimator =
            (
                hideAnimator
                    ?: with(view!!) {
                        ObjectAnimator.ofFloat(this, View.TRANSLATION_Y, 0f, -measuredHeight.toFloat())
                            .setDuration(HIDE_ANIMATION_DURATION)
                    }
            )
        hideAnimator?.apply {
            // The hide animator is reused, so listeners from earlier calls are dropped; otherwise
            // a stale end callback would dispatch another removal.
            removeAllListeners()
            addListener(
                AnimatorHelper.AnimatorEndOnlyListener {
                    // The view may already be gone by the time the animation ends, so a safe call
                    // is used.
                    view?.visibility = View.INVISIBLE
                    onHiddenTask.invoke()
                }
            )
            start()
        }
    }

    override fun onDestroy() {
        // Cancelling the pending task stops a delayed removal from running after the fragment is
        // destroyed.
        scheduledRemoveItem?.let { uiHandler.removeTask(it) }
        showAnimator?.cancel()
        hideAnimator?.cancel()
        super.onDestroy()
    }

    data class State(val notificationItem: Notification?) : RState
}

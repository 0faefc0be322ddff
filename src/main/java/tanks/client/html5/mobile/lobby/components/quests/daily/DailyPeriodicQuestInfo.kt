/*
 * Shows one daily quest in the lobby as a card, or a countdown to the next quest when no quest is
 * given. Callers drive it through update, which stores the ad wrapper and then takes either the
 * timer path or setupQuestBlock; setupQuestBlock fills the message, reward, progress and button in
 * that order. Button clicks never change quest state here but dispatch redux actions through the
 * gateway, sometimes only after a confirm dialog or a rewarded video. One countdown controller is
 * shared across calls and is stopped before it is replaced, when a quest is shown, and when the
 * view detaches.
 */
package tanks.client.html5.mobile.lobby.components.quests.daily

import alternativa.ServiceDelegate
import alternativa.handler.HandlerTask
import alternativa.locale.TimeUnitService
import alternativa.osgi.service.locale.LocaleService
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.support.v4.content.ContextCompat
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.minofen.redux.model.ReduxToModelGateway
import com.unity3d.ads.UnityAds
import org.jetbrains.anko.append
import platform.client.android.handler.PlatformHandler
import projects.tanks.multiplatform.panel.model.quest.daily.DailyQuestInfo
import tanks.client.android.ui.components.CornerButton
import tanks.client.android.ui.components.ProgressTimerController
import tanks.client.android.ui.extension.createLoadIndicatorAnimation
import tanks.client.android.ui.extension.lazyView
import tanks.client.android.ui.extension.show
import tanks.client.android.ui.spannable.CenteredImageSpan
import tanks.client.android.ui.spannable.insertImages
import tanks.client.html5.lobby.redux.TOState
import tanks.client.html5.lobby.redux.dialog.DialogActions
import tanks.client.html5.lobby.redux.dialog.DialogButton.CLOSE
import tanks.client.html5.lobby.redux.dialog.DialogButton.FIRST
import tanks.client.html5.lobby.redux.dialog.DialogButton.SECOND
import tanks.client.html5.lobby.redux.dialog.DialogType
import tanks.client.html5.lobby.redux.dialog.TextDialogActions
import tanks.client.html5.lobby.redux.mobilequest.MobileQuestCheckAvailablePrize
import tanks.client.html5.lobby.redux.mobilequest.MobileQuestShowRewardIfWaiting
import tanks.client.html5.lobby.redux.quests.DailyQuestAction
import tanks.client.html5.lobby.redux.tutorialHints.LobbyTutorialStatistics
import tanks.client.html5.mobile.lobby.components.GameObjectIcons
import tanks.client.html5.mobile.lobby.components.R
import tanks.client.html5.mobile.lobby.components.advertisement.UnityAdsWrapper
import tanks.client.html5.mobile.lobby.components.garage.ConfirmBuyDialogBuilder
import tanks.client.html5.mobile.lobby.components.loadImageFromUIThread

class DailyPeriodicQuestInfo : FrameLayout {

	constructor(context: Context) : super(context)
	constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
	constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
	
	private val changeButton by lazyView<View>(R.id.change_button)
	private val changeButtonAdsIcon by lazyView<View>(R.id.change_button_video_ads_icon)
	/**
	 * Built once from ic_loader on first use; the animator below casts it to LayerDrawable, so
	 * that drawable must stay a layer list or the cast throws.
	 */
	private val loaderIcon by lazy(loaderIconInitializer(context))
	private val loaderIconAnimator by lazy {
		(loaderIcon as LayerDrawable).createLoadIndicatorAnimation()
	}

	private val questTimerContainer: View
	private val questTimer: TextView
	private val questInfoContainer: View
	private val image: ImageView
	private val header: TextView
	private val reward: TextView
	private val changeButtonText: TextView
	private val takeRewardsButton: TextView
	private val progress: ProgressBar
	/**
	 * Null until the first timer is shown; each new timer replaces the old one after stopping it.
	 */
	private var countDownTimerController: ProgressTimerController? = null
	/**
	 * The quest last shown, read by the asynchronous image callback to drop images that belong to
	 * a quest no longer displayed.
	 */
	private var currentQuest: DailyQuestInfo? = null

	/**
	 * Set on every update call, so onClickVideoAdsButton throws
	 * UninitializedPropertyAccessException if reached before the first update.
	 */
	private lateinit var videoAdvertisement: UnityAdsWrapper

	init {
		val layoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
		// Passing this as the root attaches the inflated layout to this FrameLayout, so the
		// lookups below find its children.
		val contentView = layoutInflater.inflate(R.layout.daily_quest_periodical_item, this)

		questTimerContainer = contentView.findViewById(R.id.quest_timer)
		questTimer = contentView.findViewById(R.id.timer)
		questInfoContainer = contentView.findViewById(R.id.quest_info_content)
		image = contentView.findViewById(R.id.image)
		header = contentView.findViewById(R.id.header)
		reward = contentView.findViewById(R.id.reward_text)
		changeButtonText = contentView.findViewById(R.id.change_button_text)
		takeRewardsButton = contentView.findViewById(R.id.take_rewards_button)
		progress = contentView.findViewById(R.id.progress)
	}

	/**
	 * nextQuestTime is an absolute time in epoch milliseconds, compared with
	 * System.currentTimeMillis. With a null quest and nextQuestTime of 0 (the default), the quest
	 * content is hidden and the timer block keeps whatever visibility it already had.
	 */
	fun update(
			questInfo: DailyQuestInfo?,
			userCrystal: Int,
			nextQuestTime: Long = 0,
			isVideoAdsEnabled: Boolean = false,
			videoAdvertisement: UnityAdsWrapper) {
		this.videoAdvertisement = videoAdvertisement
		if (questInfo == null) {
			questInfoContainer.visibility = View.GONE
			if (nextQuestTime > 0) {
				showTimerBlock(nextQuestTime)
			}
			return
		}

		setupQuestBlock(questInfo, userCrystal, isVideoAdsEnabled)
	}

	override fun onDetachedFromWindow() {
		super.onDetachedFromWindow()

		countDownTimerController?.stop()
	}

	/**
	 * The remaining time is recomputed from the clock on every tick rather than counted down from
	 * a stored value. For example, a nextQuestTime 90000 ms ahead starts the countdown at 90000; a
	 * time already past gives a negative start.
	 */
	private fun showTimerBlock(nextQuestTime: Long) {
		countDownTimerController?.stop()
		countDownTimerController = ProgressTimerController {
			questTimer.text = TimeUnitService.formatTimeFromMillis(nextQuestTime - System.currentTimeMillis())
		}.apply {
			startDown(nextQuestTime - System.currentTimeMillis())
		}

		questTimerContainer.visibility = View.VISIBLE
	}

	/**
	 * Stopping the timer and swapping visibilities switches the card from countdown mode into
	 * quest mode.
	 */
	private fun setupQuestBlock(quest: DailyQuestInfo, userCrystal: Int, isVideoAdsEnabled: Boolean) {
		countDownTimerController?.stop()
		questTimerContainer.visibility = View.GONE
		questInfoContainer.visibility = View.VISIBLE
		// Set before the image load starts, so if another quest arrives before loading ends,
		// loadedImage no longer matches and the stale bitmap is skipped.
		currentQuest = quest
		quest.image.loadImageFromUIThread { loadedImage ->
			if (loadedImage == currentQuest?.image) {
				image.setImageBitmap(quest.image.data)
			}
		}

		configureMessage(quest)
		configureReward(quest)
		configureProgress(quest)
		configureButton(quest, userCrystal, isVideoAdsEnabled)
	}

	private fun configureProgress(quest: DailyQuestInfo) {
		// The bar is scaled to the finish criteria, so progress 3 with finishCriteria 5 fills
		// three fifths.
		progress.max = quest.finishCriteria
		progress.progress = quest.progress
	}

	private val gateway by ServiceDelegate<ReduxToModelGateway<TOState>>()
	private val uiHandler by ServiceDelegate<PlatformHandler>("ui")

	/**
	 * The view is reused across updates, so every control is reset first and then exactly one
	 * branch applies, in this priority: finished, free skip, video ads, paid skip. enoughCrystal
	 * is fixed at configuration time: with userCrystal 40 and skipCost 50 a click opens the buy
	 * dialog until the next update.
	 */
	private fun configureButton(quest: DailyQuestInfo, userCrystal: Int, isVideoAdsEnabled: Boolean) {

		val enoughCrystal = userCrystal >= quest.skipCost
		val finished = quest.progress >= quest.finishCriteria

		changeButton.visibility = View.INVISIBLE
		changeButton.isClickable = false
		changeButtonAdsIcon.visibility = View.GONE
		takeRewardsButton.visibility = View.INVISIBLE
		takeRewardsButton.isClickable = false
		changeButtonText.setOnClickListener(null)
		changeButtonText.isClickable = false

		if (finished) {
			takeRewardsButton.visibility = View.VISIBLE
			takeRewardsButton.setOnClickListener(object: View.OnClickListener {
				override fun onClick(v: View) {
					// The prize check is dispatched before the prize is taken, and the reward
					// display is requested only after DELAY_SHOW_MOBILE_REWARDS.
					gateway.dispatch(MobileQuestCheckAvailablePrize())

					gateway.dispatch(DailyQuestAction.TakePrize(quest.questId))

					LobbyTutorialStatistics.GET_QUEST_PRIZE.onRewardClaim()

					uiHandler.postDelayed(HandlerTask {
						gateway.dispatch(MobileQuestShowRewardIfWaiting())
					}, DELAY_SHOW_MOBILE_REWARDS)
				}
			})
		} else if (quest.canSkipForFree) {
			changeButton.visibility = View.VISIBLE
			changeButtonText.setText(R.string.quests_daily_change)

			changeButton.setOnClickListener(object : View.OnClickListener {
				override fun onClick(v: View) {
					showFreeChangeConfirmDialog(quest.questId)
				}
			})
		} else if (isVideoAdsEnabled) {
			changeButton.visibility = View.VISIBLE
			changeButtonAdsIcon.visibility = View.VISIBLE
			changeButtonText.setText(R.string.quests_daily_change)

			changeButton.setOnClickListener(object : View.OnClickListener {
				override fun onClick(v: View) {
					// The quest is stored before the dialog opens; it is cleared again on cancel
					// or close, or after a completed ad.
					gateway.dispatch(DailyQuestAction.SetQuestToChange(quest))
					gateway.dispatch(DialogActions.Show(
							DialogType.DAILY_QUEST_CHANGE_VIDEO_ADS_CONFIRM,
							localeService.getText(R.string.quest_change_confirm_title),
							true,
							0,
							mapOf(
									FIRST to localeService.getText(R.string.quest_change_confirm_cancel),
									SECOND to localeService.getText(R.string.quests_daily_change)
							),
							mapOf(),
							mapOf(),
							{ button, view ->
								if (button == CLOSE || button == FIRST) {
									gateway.dispatch(DialogActions.Hide)
									gateway.dispatch(DailyQuestAction.SetQuestToChange())
								}
								if (button == SECOND) {
									// The pressed button view is handed over and cast to
									// CornerButton so its icon can show the loader while the ad
									// plays.
									onClickVideoAdsButton(view as CornerButton, quest.questId)
								}
							},
							false
					))
				}
			})
		} else {
			changeButton.visibility = View.VISIBLE
			changeButtonText.visibility = View.VISIBLE
			// The <cry> token is replaced by the crystal icon at scale 1.6, so a skipCost of 50
			// shows the change label, the icon, then 50.
			changeButtonText.text = insertImages(context.resources.getString(R.string.quests_daily_change) + " <cry>" + quest.skipCost,
					context, arrayOf("<cry>" to R.drawable.ic_icon_crystal), 1.6f)

			changeButtonText.setOnClickListener(object : View.OnClickListener {
				override fun onClick(v: View) {
					if (enoughCrystal) {
						showChargeableChangeConfirmDialog(quest.questId, quest.skipCost)
					} else {
						ConfirmBuyDialogBuilder.openBuyCrystalsDialog(quest.skipCost, context)
					}
				}
			})
		}
	}

	/**
	 * Shows the animated loader in the button's icon and disables the button while the ad runs.
	 * Only a COMPLETED finish hides the dialog, clears the stored quest and asks for the skip;
	 * every finish state stops the animation, restores the play icon and re-enables the button.
	 */
	internal fun onClickVideoAdsButton(button: CornerButton, questId: Long) {
		button.getButtonIcon()?.show()
		button.getButtonIcon()?.setImageDrawable(loaderIcon)
		loaderIconAnimator.start()
		button.isClickable = false
		videoAdvertisement.show { finishState: UnityAds.FinishState ->
			if (finishState == UnityAds.FinishState.COMPLETED) {
				gateway.dispatch(DialogActions.Hide)
				gateway.dispatch(DailyQuestAction.SetQuestToChange())
				gateway.dispatch(DailyQuestAction.DoSkipQuestForShowedAds(questId))
			}
			loaderIconAnimator.cancel()
			button.icon = R.drawable.ic_ad_play
			button.isClickable = true
		}
	}

	private fun configureMessage(quest: DailyQuestInfo) {
		val builder = SpannableStringBuilder()

		// The replacement ignores case. For example, "Destroy %COUNT% tanks" with finishCriteria 5
		// and progress 2 gives "Destroy 5 tanks 2/5".
		builder.append(quest.description.replace("%COUNT%", quest.finishCriteria.toString(), true))

		builder.append(" ")

		val greenColorSpan = ForegroundColorSpan(Color.parseColor("#ff78f73a"))
		val highlightStart = builder.length
		builder.append("${quest.progress}/${quest.finishCriteria}")
		// The span covers only the appended counter, so the description keeps its default colour
		// and just "2/5" turns green.
		builder.setSpan(greenColorSpan, highlightStart, builder.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

		header.text = builder
	}

	private fun configureReward(quest: DailyQuestInfo) {
		val builder = SpannableStringBuilder()

		// Each prize becomes its icon followed by " x count", with three spaces between prizes;
		// two prizes give "[icon] x 100   [icon] x 2". An empty prize list leaves the reward text
		// empty.
		for ((index, prize) in quest.prizes.withIndex()) {
			// separate consecutive prizes
			if (index > 0) {
				builder.append("   ")
			}

			val prizeIconId: Int? = GameObjectIcons.getIcon(prize.prizeObject)
			// A prize with no known icon is shown as " x count" alone.
			prizeIconId?.let {
				builder.append(" ", CenteredImageSpan(ContextCompat.getDrawable(context, prizeIconId)!!, 1.6f))
			}

			builder.append(" x ")

			builder.append(prize.count.toString())
		}

		reward.text = builder
	}

	private val localeService by ServiceDelegate<LocaleService>()
	/**
	 * Resolved from the context once, at construction. The confirm label uses
	 * quest_change_confirm_change, whereas the video-ads dialog builds its labels through
	 * localeService.
	 */
	private val dialogButtons = mapOf(
			FIRST to context.getString(R.string.quest_change_confirm_cancel),
			SECOND to context.getString(R.string.quest_change_confirm_change)
	)

	private fun showFreeChangeConfirmDialog(questId: Long) {
		// The dialog text is configured before Show is dispatched, so the dialog opens with this
		// title.
		gateway.dispatch(TextDialogActions.Configure(context.resources.getString(R.string.quest_change_confirm_title)))
		gateway.dispatch(
				DialogActions.Show(
						DialogType.TEXT,
						buttons = dialogButtons,
						onButtonClick = { button, _ ->
							if (button == SECOND) {
								gateway.dispatch(DailyQuestAction.DoSkipQuestForFree(questId))
							}
						}
				)
		)
	}

	private fun showChargeableChangeConfirmDialog(questId: Long, skipCost: Int) {
		// Builds a title, a blank line and the price, with the <cry> token replaced by the crystal
		// icon in the same way as on the button.
		val text = insertImages(context.resources.getString(R.string.quest_change_confirm_title)
				+ "\n\n "
				+ context.resources.getString(R.string.quest_change_confirm_for)
				+ " <cry>" + skipCost,
				context,
				arrayOf("<cry>" to R.drawable.ic_icon_crystal),
				1.6f
		)

		gateway.dispatch(TextDialogActions.Configure(text))
		gateway.dispatch(
				DialogActions.Show(
						DialogType.TEXT,
						buttons = dialogButtons,
						onButtonClick = { button, _ ->
							gateway.dispatch(DialogActions.Hide)
							if (button == SECOND) {
								gateway.dispatch(DailyQuestAction.DoSkipQuestForCrystals(questId, skipCost))
							}
						},
						soundEffect = mapOf(SECOND to R.raw.buy_garage_item)
				)
		)
	}

	/**
	 * In milliseconds: the reward display is requested one second after the prize is taken.
	 */
	private val DELAY_SHOW_MOBILE_REWARDS: Long = 1_000
}

// The load indicator of the change button: the same layered loader the garage shows.
private fun loaderIconInitializer(context: Context): () -> Drawable = { ContextCompat.getDrawable(context, R.drawable.ic_loader)!! }

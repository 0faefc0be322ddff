/*
 * Shows a countdown-limited special offer, either as a lobby banner or as a custom dialog,
 * connected to the redux store through a State built from the billing flag and the current offer's
 * item id. Once the view exists and an offer is present, the base class records the offer as seen
 * in account storage, wires the close controls and calls the subclass hook. Subclasses then use
 * the protected helpers to fill in title, content, price and timer. The offer closes when the
 * timer ends, when a close control is tapped or when billing stops processing.
 */
package tanks.client.html5.mobile.lobby.components.banners.specialoffers

import alternativa.ServiceDelegate
import alternativa.locale.TimeUnitService
import alternativa.osgi.service.locale.LocaleService
import alternativa.osgi.service.storage.StorageService

import android.graphics.Paint
import android.os.Bundle
import android.support.annotation.LayoutRes
import android.support.annotation.StringRes
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.minofen.redux.RState

import java.util.concurrent.TimeUnit

import tanks.client.android.ui.components.ProgressTimerController
import tanks.client.android.ui.extension.inflate
import tanks.client.html5.lobby.redux.ConnectedFragment
import tanks.client.html5.lobby.redux.banners.BannersActions
import tanks.client.html5.lobby.redux.dialog.CustomDialogActions
import tanks.client.html5.lobby.redux.shop.InitiatePurchaseFlow
import tanks.client.html5.lobby.redux.specialoffer.SpecialOffer
import tanks.client.html5.mobile.lobby.components.R
import tanks.client.html5.mobile.lobby.components.shop.FormatUtils

/**
 * isShownFromBanner selects which hide action close() dispatches.
 */
abstract class TimeLimitedSpecialOffer(private val isShownFromBanner: Boolean) :
		ConnectedFragment<TimeLimitedSpecialOffer.State>({ store, _: TimeLimitedSpecialOffer.State? -> TimeLimitedSpecialOffer.State(
				store.state.shop.isBillingProcessing,
				store.state.specialOffers.specialOffer?.itemId
		) }) {

	// offerId is null when the store holds no special offer.
	data class State(val isBillingProcessing: Boolean, val offerId: Long?) : RState

	private val localStorage by ServiceDelegate<StorageService>()
	protected val localeService by ServiceDelegate<LocaleService>()

	private val titleView by lazyView<TextView>(R.id.title)
	private val subTitleView by lazyView<TextView>(R.id.subtitle)
	private val closeButton by lazyView<View>(R.id.dialog_close_button)
	private val oldPriceView by lazyView<TextView>(R.id.old_price)
	private val priceView by lazyView<TextView>(R.id.price)
	internal val timerView by lazyView<TextView>(R.id.timer)
	private val bannerContent by lazyView<ViewGroup>(R.id.banner_content)
	private val content by lazyView<View>(R.id.content)
	private val bannerBackground by lazyView<View>(R.id.banner_background)

	// Each tick rewrites the timer text; reaching the end closes the offer.
	private val timer by lazy {
		ProgressTimerController(
				{ timeToEnd -> timerView.text = getTimerString(timeToEnd) },
				{ close() }
		)
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
		return inflater.inflate(R.layout.time_limited_special_offer, container, false)
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		// Without an offer id nothing is wired and the subclass hook is skipped; offer 42 is
		// stored as key "42" set to true.
		state.offerId?.let {
			localStorage.accountsStorage.edit().putBoolean(it.toString(), true).apply()
			closeButton.setOnClickListener { close() }
			bannerBackground.setOnClickListener { close() }
			onViewCreated()
		}
	}

	// A subtitleId of 0 means no subtitle; the view is hidden first and shown only when an id is
	// given.
	protected fun setTitle(@StringRes titleId: Int, @StringRes subtitleId: Int = 0) {
		titleView.text = localeService.getText(titleId)
		subTitleView.visibility = View.GONE

		if (subtitleId != 0) {
			subTitleView.visibility = View.VISIBLE
			subTitleView.text = localeService.getText(subtitleId)
		}
	}

	protected fun setContent(@LayoutRes contentResId: Int): View =
			bannerContent.inflate(contentResId)

	// endTime is an absolute time in epoch milliseconds, turned here into the remaining duration.
	protected fun setTimer(endTime: Long) {
		val timeToEnd = endTime - System.currentTimeMillis()
		timer.startDown(timeToEnd)
	}

	// Milliseconds are truncated to whole seconds, so 90500 ms formats as 90 seconds.
	internal fun getTimerString(timeToEnd: Long): String {
		val s = activity.getString(R.string.all_m0_timer_text)
		val time = TimeUnitService.formatTime(TimeUnit.MILLISECONDS.toSeconds(timeToEnd).toInt())
		return "$s $time"
	}

	// A blank oldPrice hides its view, and nothing in this method shows it again.
	protected fun setPrice(price: String, oldPrice: String = "") {
		if (oldPrice.isBlank()) {
			oldPriceView.visibility = View.GONE
		}
		oldPriceView.text = oldPrice
		// зачеркивание текста для старой цены
		oldPriceView.paintFlags = oldPriceView.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
		priceView.text = price
	}

	// The timer is stopped here as well, so closing by hand also ends the ticks.
	protected fun close() {
		if (isShownFromBanner) {
			store.dispatch(BannersActions.HideBanner)
		} else {
			store.dispatch(CustomDialogActions.Hide)
		}
		timer.stop()
	}

	// Closes only on a true-to-false change of isBillingProcessing; the first state, with oldState
	// null, never closes.
	override fun onChange(state: State, oldState: State?) {
		// закрываем предложение после завершения покупки
		if (oldState?.isBillingProcessing == true && !state.isBillingProcessing) {
			close()
		}
	}

	// When the kit package is missing, crystals show "0" and the five supply views show just "X".
	protected open fun initCrystalAndSupply(view: View, specialOffer: SpecialOffer) {
		val tvCrystalCount = view.findViewById<TextView>(R.id.crystal_count)
		val skp = store.state.shop.shopItems.specialKitPackage[specialOffer.itemId]
		tvCrystalCount.text = (skp?.crystalsAmount ?: 0).toString()
		val supplyAmount = "X${skp?.everySupplyAmount ?: ""}"
		val dd = view.findViewById<TextView>(R.id.dd)
		dd.text = supplyAmount
		val da = view.findViewById<TextView>(R.id.da)
		da.text = supplyAmount
		val nitro = view.findViewById<TextView>(R.id.nitro)
		nitro.text = supplyAmount
		val aid = view.findViewById<TextView>(R.id.first_aid)
		aid.text = supplyAmount
		val mine = view.findViewById<TextView>(R.id.mine)
		mine.text = supplyAmount
	}

	// The old price is rebuilt from the discount: a price of 7.5 with saleInPercent 25 gives 7.5 *
	// 100 / 75 = 10.00.
	protected fun initPrice(specialOffer: SpecialOffer) {
		val shopItem = store.state.shop.shopItems.items[specialOffer.itemId]
		val price = FormatUtils.valueToString(shopItem?.price ?: 0.0, 2, false)
		val currentCurrencySign = shopItem?.currencyName ?: ""
		var discountText = ""
		if (specialOffer.saleInPercent > 0) {
			discountText = FormatUtils.valueToString((shopItem?.price
					?: 0.0) * 100 / (100 - specialOffer.saleInPercent), 2, false)
			discountText = "$discountText ${currentCurrencySign.uppercase()}"
		}

		setPrice(price = "$price ${currentCurrencySign.uppercase()}", oldPrice = discountText)

		// нажатие на любое место внутри элемента
		content.setOnClickListener {
			store.dispatch(InitiatePurchaseFlow(specialOffer.itemId))
		}
	}

	// Stops the timer so its callbacks stop once the fragment is destroyed.
	override fun onDestroy() {
		timer.stop()
		super.onDestroy()
	}

	// Runs after the close listeners are wired and only when an offer id exists.
	abstract fun onViewCreated()
}

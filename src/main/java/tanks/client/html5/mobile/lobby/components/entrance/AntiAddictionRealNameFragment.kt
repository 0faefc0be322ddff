/*
 * Collects a real name and an ID number for the anti-addiction check and reflects the store's
 * validation status in the form. Each field is checked locally with ChinaIdValidator on every text
 * change. A valid value is sent with SetAndValidateUserData, and an invalid one dispatches
 * SetValidateAntiAddictionUserDataStatus instead. The store is mapped to a State holding only the
 * status, and onChange uses it to drive the error indicators, the action button and a retry
 * dialog. The background is swapped when the view is created and restored in onDestroy.
 */
package tanks.client.html5.mobile.lobby.components.entrance

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.minofen.redux.RState
import tanks.client.android.ui.components.CornerButton
import tanks.client.android.ui.components.showErrorIndicator
import tanks.client.android.ui.extension.hide
import tanks.client.android.ui.extension.show
import tanks.client.android.ui.extension.visible
import tanks.client.html5.mobile.lobby.components.R
import tanks.client.lobby.redux.ConnectedFragment
import tanks.client.lobby.redux.antiaddiction.AntiAddictionActions
import tanks.client.lobby.redux.antiaddiction.AntiAddictionState
import tanks.client.lobby.redux.antiaddiction.ChinaIdValidator
import tanks.client.lobby.redux.dialog.DialogActions
import tanks.client.lobby.redux.dialog.DialogType
import tanks.client.lobby.redux.dialog.StandardDialogActions
import tanks.client.lobby.redux.dialog.StandardDialogButton
import tanks.client.lobby.redux.dialog.TextDialogActions
import tanks.client.lobby.redux.entrance.EntranceAction
import tanks.client.lobby.redux.section.BackgroundActions

/**
 * The mapper copies only antiAddiction.validateStatus, so onChange runs only on changes to that
 * status.
 */
class AntiAddictionRealNameFragment :
  ConnectedFragment<AntiAddictionRealNameFragment.State>({ store, _ ->
    State(
      store.state.antiAddiction.validateStatus
    )
  }) {

  private val realNameInput: EditText by lazyView(R.id.realName)
  private val idNumberInput: TextView by lazyView(R.id.idNumber)
  private val errorMessageView: TextView by lazyView(R.id.errorMessage)
  private val actionButton: CornerButton by lazyView(R.id.actionButton)

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    // The clean background is set each time the view is created but restored only in onDestroy. So
    // it follows the fragment's lifetime, not the view's.
    store.dispatch(BackgroundActions.SetBackground(R.drawable.system_dialog_background_clean))
    return inflater.inflate(R.layout.entrance_antiaddiction_user_data, container, false)
  }

  override fun onDestroy() {
    store.dispatch(BackgroundActions.SetBackground(R.drawable.system_dialog_background))
    super.onDestroy()
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    // Both fields start flagged as invalid until their text passes the local check. onChange can
    // later set or clear these flags from the store status.
    realNameInput.showErrorIndicator(true)
    realNameInput.addTextChangedListener(object : TextWatcher {
      override fun afterTextChanged(p0: Editable?) {
      }

      override fun beforeTextChanged(c: CharSequence?, s: Int, b: Int, a: Int) {
      }

      override fun onTextChanged(c: CharSequence?, s: Int, b: Int, a: Int) {
        c?.toString()?.let {
          if (ChinaIdValidator.isValidRealName(it)) {
            realNameInput.showErrorIndicator(false)
            // Only the real name is sent here; the ID number arrives from its own watcher or from
            // the button.
            store.dispatch(AntiAddictionActions.SetAndValidateUserData(realName = it))
          } else {
            realNameInput.showErrorIndicator(true)
            // An invalid entry sends no data and dispatches the status action with no arguments.
            store.dispatch(AntiAddictionActions.SetValidateAntiAddictionUserDataStatus())
          }
        }
      }
    })

    idNumberInput.showErrorIndicator(true)
    idNumberInput.addTextChangedListener(object : TextWatcher {
      override fun afterTextChanged(p0: Editable?) {
      }

      override fun beforeTextChanged(c: CharSequence?, s: Int, b: Int, a: Int) {
      }

      override fun onTextChanged(c: CharSequence?, s: Int, b: Int, a: Int) {
        c?.toString()?.let {
          // Runs on every keystroke, so each valid intermediate value is dispatched again.
          if (ChinaIdValidator.isValidIdNumber(it)) {
            idNumberInput.showErrorIndicator(false)
            store.dispatch(AntiAddictionActions.SetAndValidateUserData(idNumber = it))
          } else {
            idNumberInput.showErrorIndicator(true)
            store.dispatch(AntiAddictionActions.SetValidateAntiAddictionUserDataStatus())
          }
        }
      }
    })


    actionButton.setOnClickListener {
      // The status is read at click time. SUCCESSFUL starts entrance; any other value, including
      // null, resends both raw field texts even if they failed the local check.
      if (state.apiValidationStatus == AntiAddictionState.ValidateAntiAddictionUserDataStatus.SUCCESSFUL) {
        store.dispatch(EntranceAction.StartEntrance())
      } else {
        store.dispatch(
          AntiAddictionActions.SetAndValidateUserData(
            realName = realNameInput.text.toString(),
            idNumber = idNumberInput.text.toString()
          )
        )
      }
    }
  }

  override fun onChange(state: State, oldState: State?) {
    // visible() is applied first, and the when branches below can override it. For example, ERROR
    // gives visible(false) and then show(), so the button ends up shown.
    actionButton.visible(state.apiValidationStatus == AntiAddictionState.ValidateAntiAddictionUserDataStatus.SUCCESSFUL)
    when (state.apiValidationStatus) {
      // PROGRESS takes the same path as ERROR, so the retry dialog is opened while in progress
      // too.
      AntiAddictionState.ValidateAntiAddictionUserDataStatus.PROGRESS,
      AntiAddictionState.ValidateAntiAddictionUserDataStatus.ERROR -> {
        showErrorDialog()
        actionButton.show()
      }
      AntiAddictionState.ValidateAntiAddictionUserDataStatus.FAILED,
      AntiAddictionState.ValidateAntiAddictionUserDataStatus.INCORRECT_DATA -> {
        realNameInput.showErrorIndicator(true)
        idNumberInput.showErrorIndicator(true)
        actionButton.hide()
      }
      AntiAddictionState.ValidateAntiAddictionUserDataStatus.SUCCESSFUL -> {
        realNameInput.showErrorIndicator(false)
        idNumberInput.showErrorIndicator(false)
        actionButton.show()
      }
      // A null status clears both indicators, overriding flags the text watchers set before this
      // runs.
      null -> {
        realNameInput.showErrorIndicator(false)
        idNumberInput.showErrorIndicator(false)
        actionButton.hide()
      }
    }
  }

  private fun showErrorDialog() {
    // The text and the single FIRST button are configured before Show, so the dialog opens already
    // filled in.
    store.dispatch(
      TextDialogActions.Configure(
        "实名认证异常\n实名认证过程出现异常或者认证失败，请点击重试重新进行认证！"
      )
    )
    store.dispatch(
      StandardDialogActions.Configure(
        buttons = mapOf(StandardDialogButton.FIRST to "重试")
      )
    )
    store.dispatch(DialogActions.Show(DialogType.TEXT))
  }

  override fun onDestroyView() {
    super.onDestroyView()
  }

  // apiValidationStatus is null when the store holds no validation status.
  data class State(
    val apiValidationStatus: AntiAddictionState.ValidateAntiAddictionUserDataStatus?
  ) : RState
}

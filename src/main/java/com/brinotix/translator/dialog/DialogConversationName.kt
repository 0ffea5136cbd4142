/*
 * Asks for a conversation name and hands it to the callback only after the HistoryViewModel check
 * accepts it. Submit stays disabled while the field is empty. On submit, the dialog clears
 * checkResult, replaces its observer on the activity, and then starts the check. A SUCCESSFULLY
 * result returns the name and closes the dialog, and any other result shows a throttled toast. The
 * activity must be a LifecycleOwner for the casts to work.
 */
package com.brinotix.translator.dialog

import android.app.Activity
import android.text.Editable
import android.text.TextWatcher
import android.view.WindowManager
import android.widget.Toast
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.brinotix.translator.databinding.DialogConversationNameBinding
import com.brinotix.translator.repository.ConversationException
import com.brinotix.translator.repository.HistoryViewModel
import com.brinotix.translator.utils.firebase.sendFirebaseEvent
import com.brinotix.translator.utils.hideKeyboard

class DialogConversationName(
    val activity: Activity,
    private val viewModel: HistoryViewModel,
    val callback: Callback
) :
    BaseDialog<DialogConversationNameBinding>(DialogConversationNameBinding::inflate, activity) {


    interface Callback {
        fun onResult(chatName: String)
    }

    /**
     * Starts at 0, so the first error toast always shows.
     */
    private var lastToastShowTimeStamp = 0L
    /**
     * Set on submit and read by the observer when the check result arrives.
     */
    private var name = ""


    override fun initView() {
        // Resizes the window when the keyboard opens so the field and buttons stay visible.
        window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        super.initView()
        sendFirebaseEvent("conv_saveDialog_open")
        binding.btnCancel.setOnClickListener { dismiss() }

        // Submit starts disabled and half transparent until text is entered.
        binding.btnSubmit.isEnabled = false
        binding.btnSubmit.alpha = 0.5f

        binding.editName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                // A null sequence falls to the else branch and enables submit, while an empty one
                // disables it.
                if (s != null && s.isEmpty()) {
                    binding.btnSubmit.isEnabled = false
                    binding.btnSubmit.alpha = 0.5f
                } else {
                    binding.btnSubmit.isEnabled = true
                    binding.btnSubmit.alpha = 1f
                }
            }

            override fun afterTextChanged(s: Editable?) {}

        })

        binding.btnSubmit.setOnClickListener {
            sendFirebaseEvent("conv_saveDialog_done")
            name = binding.editName.text.toString()
            // Clearing the value first means the new observer receives null and skips it, rather
            // than reacting to a stale result from an earlier submit.
            viewModel.checkResult.value = null

            // Removing earlier observers keeps repeated submits from stacking callbacks.
            viewModel.checkResult.removeObservers(activity as LifecycleOwner)
            viewModel.checkResult.observe(activity as LifecycleOwner, Observer { resultCheck ->
                resultCheck ?: return@Observer

                if (resultCheck == ConversationException.SUCCESSFULLY) {
                    callback.onResult(name)
                    dismiss()
                } else {
                    showException(resultCheck)
                }

            })
            // The check starts after the observer is registered, so its result is caught.
            viewModel.checkNameObservable(name)
        }
    }

    override fun dismiss() {
        // Removing the observers stops a late result from calling back after the dialog has
        // closed.
        viewModel.checkResult.removeObservers(activity as LifecycleOwner)
        window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        hideKeyboard(activity)
        super.dismiss()
    }

    private fun showException(resultCheck: ConversationException) {
        // Limits errors to one toast per 3500 ms. For example, an error 1000 ms after a shown
        // toast is dropped.
        if (System.currentTimeMillis() - lastToastShowTimeStamp > 3500) {
            lastToastShowTimeStamp = System.currentTimeMillis()
            Toast.makeText(context, resultCheck.message, Toast.LENGTH_LONG).show()
        }
    }
}

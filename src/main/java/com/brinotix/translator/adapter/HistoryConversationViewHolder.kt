/*
 * Binds one saved conversation into a list row and opens a popup of actions for it.
 * onBindHistoryConversation sets the row title, sends row taps to the callback's onItemClick, and
 * opens the popup from the delete button. setPopUpWindow builds the popup with delete, copy and
 * share actions. Each action ends by dismissing the popup held in myPopUpWindow, which is assigned
 * before the popup is shown, so it is set by the time any action can be tapped. The popup is then
 * placed above or below the anchor, depending on the space left on screen, and the window behind
 * it is dimmed.
 */
package com.brinotix.translator.adapter

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.PopupWindow
import android.widget.Toast

import com.lanlevio.language.translator.free.speak.translate.database.ConversationTranslateData
import com.brinotix.translator.R
import com.brinotix.translator.databinding.DataItemBinding
import com.brinotix.translator.utils.ext.dp

class HistoryConversationViewHolder(val binding: DataItemBinding) : BaseViewHolder(binding) {

    /**
     * Holds the popup most recently opened by setPopUpWindow; the action listeners dismiss
     * whichever popup this field refers to when they run.
     */
    var myPopUpWindow: PopupWindow? = null;


    override fun onBindHistoryConversation(
        activity: Activity,
        historyTranslateData: ConversationTranslateData,
        callbackHistoryConversation: CallbackHistoryConversation
    ) {
        super.onBindHistoryConversation(activity, historyTranslateData, callbackHistoryConversation)
        // The row shows only the conversation's name; the full lines are built only when copying
        // or sharing.
        binding.historyTranslatedText.text = historyTranslateData.name

        // Tapping this button does not delete at once: it opens the popup, and deletion happens
        // only through the popup's own delete action.
        binding.btnDelete.setOnClickListener {
            setPopUpWindow(
                activity,
                callbackHistoryConversation,
                historyTranslateData,
                binding.root
            )
        }

        binding.root.setOnClickListener { callbackHistoryConversation.onItemClick(historyTranslateData) }
    }

    var context: Activity? = null;


    private fun setPopUpWindow(
        context: Context,
        callbackHistoryConversation: CallbackHistoryConversation,
        historyTranslateData: ConversationTranslateData,
        btn: View
    ) {
        //region pop up work
        val inflater = LayoutInflater.from(context)
        // Inflated with a null parent because the layout becomes the content of a PopupWindow
        // rather than a child of the list.
        val view: View = inflater.inflate(R.layout.history_pop_view, null)
        val deleteButton: View = view.findViewById<View>(R.id.btn_delete)!!
        deleteButton.setOnClickListener {
            // The row does not remove anything itself; the callback's owner decides what deleting
            // means.
            callbackHistoryConversation.onDelete(historyTranslateData)
            myPopUpWindow?.dismiss()
        }
        val copy: View = view.findViewById<View>(R.id.btn_copy)!!
        copy.setOnClickListener {
            var conversationText = ""
            // Each line is prefixed by its side's language: a left entry uses fromLang and any
            // other uses toLang, so a left entry "hola" with fromLang "es" becomes "es:hola\n".
            for (data in historyTranslateData.listTranslateData) {
                val text = if (data.isLeftData) {
                    "${historyTranslateData.fromLang}:" + data.translateText
                } else {
                    "${historyTranslateData.toLang}:" + data.translateText
                }

                conversationText += text + "\n"
            }
            val clipboardManager =
                context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            // Copy has no empty check, so a conversation with no entries puts an empty string on
            // the clipboard and still shows the toast.
            val clipData: ClipData = ClipData.newPlainText("label", conversationText)
            clipboardManager.setPrimaryClip(clipData)
            Toast.makeText(context, "Copied to clipboard", Toast.LENGTH_SHORT).show()
            myPopUpWindow!!.dismiss()
        }
        val share: View = view.findViewById<View>(R.id.btn_share)!!
        share.setOnClickListener {
            var conversationText = ""

            for (data in historyTranslateData.listTranslateData) {
                val text = if (data.isLeftData) {
                    "${historyTranslateData.fromLang}:" + data.translateText
                } else {
                    "${historyTranslateData.toLang}:" + data.translateText
                }
                conversationText += text + "\n"
            }

            // Share, unlike copy, skips launching the chooser when no lines were built, but the
            // popup is dismissed in either case.
            if (conversationText != "") {
                val shareIntent = Intent(Intent.ACTION_SEND)
                shareIntent.type = "text/plain"
                shareIntent.putExtra(
                    Intent.EXTRA_TEXT,
                    conversationText
                )
                context.startActivity(Intent.createChooser(shareIntent, ""))
            }

            myPopUpWindow!!.dismiss()
        }
        // The last argument makes the popup focusable, so it takes input focus from the window
        // beneath it.
        myPopUpWindow = PopupWindow(
            view,
            WindowManager.LayoutParams.WRAP_CONTENT,
            WindowManager.LayoutParams.WRAP_CONTENT,
            true
        )

        // Get the location of the anchor view in its window
        val anchorLocation = IntArray(2)
        // getLocationInWindow writes x to index 0 and y to index 1; only y is used for placement.
        btn.getLocationInWindow(anchorLocation)
        val anchorY = anchorLocation[1]
        // Measuring with UNSPECIFIED specs yields the content's natural height before it is shown,
        // which the fit test below needs.
        view.measure(
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        // Example: screen height 2000 px, anchor y 1700 and popup height 400 leave only 300 px
        // below, so the popup is shown above at y = 1700 - 400 - 8dp; otherwise it goes at a fixed
        // 80dp below the anchor's top.
        val myPopupHeight = view.measuredHeight

        // Number of pixels between the anchor and the bottom of the screen
        val bottomHalfPixels: Int = Resources.getSystem().displayMetrics.heightPixels - anchorY

        // If the popup does not fit below the anchor, place it above; otherwise place it below
        if (bottomHalfPixels < myPopupHeight) {
            // Place the popup window above the anchor view
            myPopUpWindow?.showAtLocation(
                btn, Gravity.TOP,
                btn.width,
                anchorY - myPopupHeight - 8.dp
            )


        } else {
            // Place the popup window below the anchor view
            myPopUpWindow?.showAtLocation(
                btn, Gravity.TOP,
                btn.width,
                anchorY + 80.dp
            )
        }
        // The popup's window root exists only after showAtLocation has attached it, so this lookup
        // must follow the show call.
        var container = myPopUpWindow!!.contentView.parent as View

        // with a background the content is wrapped once more, so step up one level
        if (myPopUpWindow!!.background != null) {
            container = container.parent as View
        }

        // find the WindowManager and the layout params of the container view
        val wm =
            myPopUpWindow!!.contentView.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        // The cast relies on the container being the view added directly to the WindowManager,
        // whose params are WindowManager.LayoutParams.
        val p = container.layoutParams as WindowManager.LayoutParams

        // set the FLAG_DIM_BEHIND flag and the dimAmount to 0.5 to dim the background
        p.flags = p.flags or WindowManager.LayoutParams.FLAG_DIM_BEHIND
        p.dimAmount = 0.5f

        // Changing p alone has no effect on a window already shown; updateViewLayout applies the
        // new flags and dim amount.
        wm.updateViewLayout(container, p)

    }
}

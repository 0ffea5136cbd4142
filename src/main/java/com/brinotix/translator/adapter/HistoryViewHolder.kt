/*
 * Shows one saved translation as a list row and gives it an action menu. Binding fills in the
 * translated text, sends taps on the row to the callback's onItemClick, and lets the delete button
 * open a popup with delete, copy and share actions. Each popup action reports an analytics event,
 * acts on the bound HistoryDB entry and closes the popup through the myPopUpWindow field. That
 * field is assigned before the popup is shown, so no action can run before it is set. The popup is
 * placed above or below the row depending on the room left on the display, and the screen behind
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
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.PopupWindow
import android.widget.Toast

import com.lanlevio.language.translator.free.speak.translate.database.HistoryDB
import com.brinotix.translator.R
import com.brinotix.translator.databinding.DataTextItemBinding
import com.brinotix.translator.utils.ext.getDp
import com.brinotix.translator.utils.firebase.sendFirebaseEvent

class HistoryViewHolder(val binding: DataTextItemBinding) :
    BaseViewHolder(binding) {
    var context: Activity? = null
    var myPopUpWindow: PopupWindow? = null

    override fun onBindHistoryText(
        activity: Activity,
        historyDB: HistoryDB,
        callbackHistory: CallbackHistoryText
    ) {
        super.onBindHistoryText(activity, historyDB, callbackHistory)

        binding.historyTranslatedText.setText(historyDB.outputText)
        // Each bind replaces the listeners, so a recycled row always acts on the entry it
        // currently shows.
        binding.btnDelete.setOnClickListener {
            setPopUpWindow(activity, callbackHistory, historyDB, binding.root)
        }

        binding.root.setOnClickListener {
            callbackHistory.onItemClick(historyDB)
        }
    }

    private fun setPopUpWindow(
        context: Context,
        callbackHistory: CallbackHistoryText,
        historyDB: HistoryDB, btn: View
    ) {
        val inflater = LayoutInflater.from(context)
        val rootView = inflater.inflate(R.layout.history_pop_view, null)
        // Deleting is left to the callback; this holder only closes the popup afterwards.
        rootView.findViewById<View>(R.id.btn_delete)!!.setOnClickListener {
            sendFirebaseEvent("vt_history_delete")
            callbackHistory.onDelete(historyDB)
            myPopUpWindow?.dismiss()
        }

        rootView.findViewById<View>(R.id.btn_copy)!!.setOnClickListener {
            sendFirebaseEvent("vt_history_copy")
            val text = historyDB.outputText
            val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val clip = ClipData.newPlainText("label", text)
            clipboard.setPrimaryClip(clip)
            Toast.makeText(context, "Copied to clipboard", Toast.LENGTH_SHORT).show()
            myPopUpWindow!!.dismiss()
        }

        rootView.findViewById<View>(R.id.btn_share)!!.setOnClickListener {
            sendFirebaseEvent("vt_history_share")
            val text = historyDB.outputText
            // Empty text opens no share chooser, but the popup is still dismissed below.
            if (text != "") {
                val sendIntent = Intent()
                sendIntent.action = Intent.ACTION_SEND
                sendIntent.type = "text/plain"
                sendIntent.putExtra(Intent.EXTRA_TEXT, text)
                context.startActivity(Intent.createChooser(sendIntent, ""))
            }
            myPopUpWindow!!.dismiss()
        }

        myPopUpWindow = PopupWindow(rootView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)

        val location = IntArray(2)
        btn.getLocationInWindow(location)
        val y = location[1]
        // Measuring with no size limits gives the popup's natural height before it is shown, which
        // the placement check needs.
        rootView.measure(
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )

        val popContentHeight = rootView.measuredHeight
        val displayHeight = Resources.getSystem().displayMetrics.heightPixels

        // If the room below the row is smaller than the popup, show it above. Example: display
        // 2000 px, y 1900, popup 300 px: 100 < 300, so the top lands at 1900 - 300 - 8dp.
        if (displayHeight - y < popContentHeight) {
            myPopUpWindow?.showAtLocation(btn, Gravity.TOP, btn.width, y - popContentHeight - 8.getDp())
        } else {
            // Otherwise the popup starts 80dp below the row's top edge.
            myPopUpWindow?.showAtLocation(btn, Gravity.TOP, btn.width, y + 80.getDp())
        }

        // Dim the screen behind the popup
        var containerView = myPopUpWindow?.contentView?.parent as View
        // With a background set, PopupWindow wraps the content in one more view, so the window's
        // root is one level higher.
        if (myPopUpWindow?.background != null) {
            containerView = containerView.parent as View
        }
        val mWindowManager = myPopUpWindow?.contentView?.context?.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val layoutParams = containerView.layoutParams as WindowManager.LayoutParams
        // FLAG_DIM_BEHIND is added to the flags the popup window already has.
        layoutParams.flags = layoutParams.flags or WindowManager.LayoutParams.FLAG_DIM_BEHIND
        layoutParams.dimAmount = .5f
        // This has to run after showAtLocation, since only an attached popup has window layout
        // params to update.
        mWindowManager.updateViewLayout(containerView, layoutParams)
    }
}

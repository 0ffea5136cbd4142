/*
 * Does all its work at construction. On MIUI at API 28 or lower, it shows a dialog until the user
 * confirms once. In every other case it calls action(true) immediately. The "launch12" flag in
 * default shared preferences records that confirmation. Confirming clears the flag, runs
 * CheckPerm().go, calls action(true) and dismisses the dialog. Cancelling only dismisses it, so
 * action is not called and the dialog appears again on the next construction.
 */
package com.brinotix.translator.utils.overlay

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.view.LayoutInflater
import androidx.preference.PreferenceManager
import com.brinotix.translator.databinding.DialogOverlayPermBinding

class ShowXUaomiPermRequest(private val context: Context, val action: (Boolean) -> Unit) {

    init {
        val sp = PreferenceManager.getDefaultSharedPreferences(context)

        if (XiaomiUtils.isMIUI() &&
            Build.VERSION.SDK_INT <= Build.VERSION_CODES.P &&
            sp.getBoolean("launch12", true)
        ) {
            val binding = DialogOverlayPermBinding.inflate(
                LayoutInflater.from(context)
            )

            val dialog = Dialog(context).apply {
                setContentView(binding.root)
            }

            binding.apply {
                premCancel.setOnClickListener {
                    dialog.dismiss()
                }
                permSubmit.setOnClickListener {
                    sp.edit().putBoolean("launch12", false).apply()
                    CheckPerm().go(context)
                    action(true)
                    dialog.dismiss()
                }
            }

            val window = dialog.window

            // A transparent window background leaves only the inflated layout's own background
            // visible.
            window?.let {
                it.setBackgroundDrawable(
                    ColorDrawable(
                        android.graphics.Color.TRANSPARENT
                    )
                )
            }

            dialog.show()
        } else {
            action(true)
        }
    }
}

/*
 * Shows a dialog that lists the sub-prompts of one AI prompt category and reports the user's
 * choice through a callback. initView installs the recycler's layout manager and adapter first, so
 * that setupCategories can fill that adapter and play a scroll preview down to the last item and
 * back up. Tapping a prompt passes it to the callback and dismisses the dialog, while cancelling
 * dismisses it and passes null.
 */
package com.brinotix.translator.dialog

import android.content.Context
import android.util.DisplayMetrics
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import com.brinotix.translator.adapter.PromptAdapter
import com.brinotix.translator.data.PromptsData
import com.brinotix.translator.databinding.DialogPromptsBinding
import com.brinotix.translator.model.AIPromptsCategory
import com.brinotix.translator.model.AISuggestion
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class PromptsDialog(
    private val activity: AppCompatActivity,
    private val category: AIPromptsCategory,
    private val callback: (AISuggestion?) -> Unit
) : BaseDialog<DialogPromptsBinding>(DialogPromptsBinding::inflate, activity) {
    override fun initView() {
        super.initView()
        // This must run before setupCategories, because the adapter cast there yields null without
        // it and no items would be added.
        setupRecycler()
        binding.btnCancel.setOnClickListener {
            dismiss()
            // A null suggestion is how the caller learns the dialog was cancelled.
            callback(null)
        }
        setupCategories()
        setupTitle()
    }

    private fun setupTitle() {
        binding.title.setText(category.title)
    }

    private fun setupCategories() {
        (binding.recyclerPrompts.adapter as? PromptAdapter)?.putItems(
            PromptsData.getSubPrompts(
                category
            )
        )
        binding.recyclerPrompts.startScrollAnimation()

    }

    // Scrolls to the last item, waits, then scrolls back to the top.
    private fun RecyclerView.startScrollAnimation() {
        // The coroutine runs on the main thread, and the 2000 ms pause lets the first scroll play
        // before it heads back. With 5 items the first target is 4, and with no adapter it is -1.
        CoroutineScope(Dispatchers.Main + Job()).launch {
            linearSmoothScroll(
                ((binding.recyclerPrompts.adapter as? PromptAdapter)?.itemCount ?: 0) - 1,
                1
            )
            delay(2000)
            linearSmoothScroll(
                0,
                -1
            )
        }
    }

    private fun RecyclerView.linearSmoothScroll(
        pos: Int,
        snapDirection: Int,
    ) {
        val smoothScroller: RecyclerView.SmoothScroller = object :
            LinearSmoothScroller(this@PromptsDialog.context) {
            // LinearSmoothScroller treats 1 as snap-to-end and -1 as snap-to-start, so the last
            // item settles at the bottom edge and the first at the top.
            override fun getVerticalSnapPreference(): Int {
                return snapDirection
            }

            override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics?): Float {
                // Milliseconds per pixel shrink as density grows. At 440 dpi this is 100/440, or
                // about 0.23 ms per pixel.
                return 100f / (displayMetrics?.densityDpi ?: 0)
            }
        }
        smoothScroller.targetPosition = pos
        this.layoutManager?.startSmoothScroll(smoothScroller)
    }

    private fun setupRecycler() {
        binding.recyclerPrompts.layoutManager = LinearLayoutManager(activity)
        binding.recyclerPrompts.adapter = PromptAdapter {
            callback(it)
            dismiss()
        }

    }
}

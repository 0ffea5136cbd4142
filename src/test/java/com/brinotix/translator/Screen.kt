package com.brinotix.translator

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import org.robolectric.shadows.ShadowLooper
import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.TimeUnit

/** Reads and drives what the app shows, as a person would: texts, taps, typing, screenshots. */
object Screen {

    /** The root views of every window on screen (activities, dialogs, bottom sheets). */
    fun roots(): List<View> {
        val global = Class.forName("android.view.WindowManagerGlobal")
        val instance = global.getMethod("getInstance").invoke(null)
        val field = global.getDeclaredField("mViews").apply { isAccessible = true }
        @Suppress("UNCHECKED_CAST")
        return (field.get(instance) as List<View>).toList()
    }

    /** [view] and every view under it. */
    fun views(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    /** Whether [view] shows whole: laid out with a size, not cut by its parents or the window's edge. */
    fun whole(view: View): Boolean {
        val r = Rect()
        return view.isShown && view.width > 0 && view.height > 0 && view.getGlobalVisibleRect(r) &&
            r.width() == view.width && r.height() == view.height
    }

    fun nodes(): List<SemanticsNode> = roots().flatMap(::views).filterIsInstance<RootForTest>()
        .flatMap { it.semanticsOwner.getAllSemanticsNodes(mergingEnabled = false) }

    private fun SemanticsNode.texts(): List<String> =
        (config.getOrNull(SemanticsProperties.Text)?.map { it.text } ?: emptyList()) +
            listOfNotNull(config.getOrNull(SemanticsProperties.EditableText)?.text) +
            (config.getOrNull(SemanticsProperties.ContentDescription) ?: emptyList())

    /** Every text the screen shows: TextViews' texts and Compose texts and descriptions. */
    fun texts(): List<String> {
        idle()
        return roots().flatMap(::views).filter { it.isShown }.filterIsInstance<TextView>().map { it.text.toString() } +
            nodes().flatMap { it.texts() }
    }

    private fun find(text: String): SemanticsNode = nodes().firstOrNull { n -> n.texts().any { it == text } }
        ?: nodes().firstOrNull { n -> n.texts().any { it.contains(text) } }
        ?: error("'$text' is not on screen: ${texts()}")

    /**
     * Taps the Compose element that shows [text], or its nearest clickable ancestor, then waits [seconds] of the
     * main looper's clock, as a person waits out an ad's loading dialog.
     */
    fun click(text: String, seconds: Long = 5) {
        var node: SemanticsNode? = find(text)
        while (node != null && node.config.getOrNull(SemanticsActions.OnClick) == null) node = node.parent
        node?.config?.get(SemanticsActions.OnClick)?.action?.invoke() ?: error("'$text' is not clickable")
        ShadowLooper.idleMainLooper(seconds, TimeUnit.SECONDS)
        idle()
    }

    /** Taps the shown View (not Compose) text [text], or its nearest ancestor that takes clicks, once it shows. */
    fun tapView(text: String) {
        var v: View? = waitFor { roots().flatMap(::views).firstOrNull { it.isShown && (it as? TextView)?.text?.toString() == text } }
        while (v != null && !v.hasOnClickListeners() && !v.isClickable) v = v.parent as? View
        v!!.performClick()
        idle()
    }

    /** Types [text] into the Compose text field that shows [current]. */
    fun type(current: String, text: String) {
        var node: SemanticsNode? = find(current)
        while (node != null && node.config.getOrNull(SemanticsActions.SetText) == null) node = node.parent
        node?.config?.get(SemanticsActions.SetText)?.action?.invoke(AnnotatedString(text)) ?: error("'$current' is no text field")
        idle()
    }

    /**
     * Runs what is due on the main looper and lays out every Compose root, as Compose's own test rule does: under
     * Robolectric no frame is drawn, and Compose lays out new content only when it draws.
     */
    fun idle() = repeat(3) {
        ShadowLooper.idleMainLooper()
        roots().flatMap(::views).filterIsInstance<RootForTest>().forEach { it.measureAndLayoutForTest() }
    }

    /** Runs the main looper 100 ms at a time until [what] gives a value, for at most 200 rounds. */
    fun <T : Any> waitFor(what: () -> T?): T {
        repeat(200) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            what()?.let { return it }
            Thread.sleep(50)
        }
        error("timed out; screen shows ${texts()}")
    }

    /** Draws every window of [activity]'s screen into target/screenshots/[name].png. */
    fun shot(activity: Activity, name: String): File {
        idle()
        val decor = activity.window.decorView
        val bmp = Bitmap.createBitmap(decor.width.coerceAtLeast(1), decor.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bmp)
        roots().filter { it.isShown }.forEach { it.draw(canvas) }
        val file = File("target/screenshots/$name.png").apply { parentFile?.mkdirs() }
        FileOutputStream(file).use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file
    }
}

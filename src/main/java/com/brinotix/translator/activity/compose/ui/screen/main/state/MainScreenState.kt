/*
 * Holds the main screen's UI state and turns it into the ordered list of menu entries. The list
 * also depends on the premium status read from MyApplication. Because menuItems is a getter with
 * no backing field, it is rebuilt and premium status is read again on every access; that status is
 * never stored in the state. Only widgetIsRunning is a constructor property, so equality and
 * copy() take only that value into account.
 */
package com.brinotix.translator.activity.compose.ui.screen.main.state

import com.brinotix.translator.R
import com.brinotix.translator.activity.compose.ui.screen.main.data.MainMenuItem
import com.brinotix.translator.share.MyApplication

data class MainScreenState(
  val widgetIsRunning: Boolean = false
){
  /**
   * Rebuilt on each read in a fixed order. A non-premium user gets nine entries (eight features
   * plus the ad slot); a premium user gets eight.
   */
  val menuItems: List<MainMenuItem>
    get(){
      val list = mutableListOf<MainMenuItem>()

      list.add(
        MainMenuItem.MenuItem(
          id = MainMenuItem.ID.VOICE_AND_TEXT,
          iconRes = R.drawable.ic_mic,
          bigIconRes = R.drawable.ic_mic_large,
          labelRes = R.string.voice_and_text,
          needsPro = false
        )
      )
      // needsPro is true only when the user is not premium. So the camera, object and live chat
      // entries are marked pro-only just for free users, while the other entries pass false for
      // everyone.
      list.add(
        MainMenuItem.MenuItem(
          id = MainMenuItem.ID.CAMERA_TRANSLATE,
          iconRes = R.drawable.ic_camera,
          bigIconRes = R.drawable.ic_camera_large,
          labelRes = R.string.camera_translate,
          needsPro = MyApplication.isPremiumUser().not()
        )
      )

      // The ad slot sits third, between camera and document translation. It is left out for
      // premium users, which moves every later entry up one position.
      if (MyApplication.isPremiumUser().not()){
        list.add(MainMenuItem.NativeAd)
      }

      list.add(
        MainMenuItem.MenuItem(
          id = MainMenuItem.ID.DOCUMENT_TRANSLATOR,
          iconRes = R.drawable.ic_document_translator,
          bigIconRes = R.drawable.ic_document_translator_large,
          labelRes = R.string.document_translator,
          needsPro = false
        )
      )
      // Unlike the other entries, the widget entry has no label or large icon. Its enabled flag
      // comes from widgetIsRunning, so a copied state with a new value changes only this entry.
      list.add(
        MainMenuItem.WidgetItem(
          id = MainMenuItem.ID.WIDGET,
          iconRes = R.drawable.ic_translation_widget_stroked,
          isEnabled = widgetIsRunning
        )
      )
      list.add(
        MainMenuItem.MenuItem(
          id = MainMenuItem.ID.VIRTUAL_ASSISTANT,
          iconRes = R.drawable.ic_ai_brain,
          bigIconRes = R.drawable.ic_virtual_assistant_large,
          labelRes = R.string.virtual_assistant,
          needsPro = false
        )
      )
      list.add(
        MainMenuItem.MenuItem(
          id = MainMenuItem.ID.OBJECT_TRANSLATE,
          iconRes = R.drawable.ic_object_translate,
          bigIconRes = R.drawable.ic_object_translate_large,
          labelRes = R.string.object_translate,
          needsPro = MyApplication.isPremiumUser().not()
        )
      )
      list.add(
        MainMenuItem.MenuItem(
          id = MainMenuItem.ID.PHRASE_BOOK,
          iconRes = R.drawable.ic_phrase_book,
          bigIconRes = R.drawable.ic_phrase_book_large,
          labelRes = R.string.phrase_book,
          needsPro = false
        )
      )
      list.add(
        MainMenuItem.MenuItem(
          id = MainMenuItem.ID.LIVE_CHAT,
          iconRes = R.drawable.ic_live_chat,
          bigIconRes = R.drawable.ic_live_chat_large,
          labelRes = R.string.conversation,
          needsPro = MyApplication.isPremiumUser().not()
        )
      )
      return list
    }

}

package com.brinotix.translator.object_translation.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

class ObjectTranslationActivity : AppCompatActivity() {
    companion object {
        /**
         * This Function works to
         *  open Object Translation's Activity Easily
         * @param context Context used to start the Activity
         */
        fun open(context: Context) {
            val intent = Intent(context, ObjectTranslationActivity::class.java)
            context.startActivity(intent)
        }
    }

    /**
     * No layout resource is inflated; a fresh ComposeView is built in code each time the Activity
     * is created.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getObjectTranslationView(this@ObjectTranslationActivity))
    }
}

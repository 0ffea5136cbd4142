package com.brinotix.translator

import android.os.Environment
import com.brinotix.translator.share.MyApplication
import org.koin.core.context.stopKoin
import com.tordazo.supremo.supremo.base.Supremo
import org.robolectric.TestLifecycleApplication
import org.robolectric.shadows.ShadowStatFs
import tordazo.chatgpt.data.StandIns
import java.lang.reflect.Method

/**
 * The app's own start for each test (robolectric.properties), on a device with 1 GB free on its data partition and
 * the servers' stand-ins running, so no test reaches the code's own hosts; Koin is stopped after each test so the
 * next can start.
 */
class TestApplication : MyApplication(), TestLifecycleApplication {
    override fun beforeTest(method: Method?) {
        StandIns.chat
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 262_144, 262_144, 262_144)
    }
    override fun prepareTest(test: Any?) {}
    override fun afterTest(method: Method?) {
        stopKoin()
        // The next test is a new process for the app, so the ad module starts again instead of waiting on loads
        // that this test's main looper drops.
        Supremo.supremoIsInitialized = false
        Supremo.supremoInitializing = false
    }
}

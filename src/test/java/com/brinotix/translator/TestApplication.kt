package com.brinotix.translator

import com.brinotix.translator.share.MyApplication
import org.koin.core.context.stopKoin
import org.robolectric.TestLifecycleApplication
import java.lang.reflect.Method

/** The app's own start for each test (robolectric.properties); Koin is stopped after each test so the next can start. */
class TestApplication : MyApplication(), TestLifecycleApplication {
    override fun beforeTest(method: Method?) {}
    override fun prepareTest(test: Any?) {}
    override fun afterTest(method: Method?) {
        stopKoin()
    }
}

/*
 * Checks the schedule of ShouldShowSpecialOfferUseCase through lastDialogSaleShowedTimestamp in
 * LocalPreferences. Within a day of that time the use case answers true on every third call. After
 * the day it answers false until four days have passed, then true, and it moves the timestamp to
 * the current time. lastShownAgo sets that timestamp relative to the current clock.
 */
package com.brinotix.translator.fragments.paywalls.specialoffer.use_case

import com.brinotix.translator.preferences.LocalPreferences
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class ShouldShowSpecialOfferUseCaseTest {
    private val preferences = LocalPreferences(RuntimeEnvironment.getApplication())
    private val useCase = ShouldShowSpecialOfferUseCase(preferences)

    /**
     * Stops the global Koin context after each test.
     */
    @After fun tearDown() = stopKoin()

    private fun lastShownAgo(millis: Long) {
        preferences.lastDialogSaleShowedTimestamp = System.currentTimeMillis() - millis
    }

    @Test fun withinTheOffersDayItShowsOnEveryThirdAsk() {
        lastShownAgo(TimeUnit.HOURS.toMillis(2))
        // Calls one to four give true, false, false, true: the first call shows, and so does every
        // third after it.
        assertEquals(listOf(true, false, false, true), List(4) { useCase.execute() })
    }

    @Test fun afterTheDayItWaitsFourDaysThenOpensANewDay() {
        // Three days is still inside the wait, and four days and an hour is past it.
        lastShownAgo(TimeUnit.DAYS.toMillis(3))
        assertFalse(useCase.execute())
        lastShownAgo(TimeUnit.DAYS.toMillis(4) + TimeUnit.HOURS.toMillis(1))
        assertTrue(useCase.execute())
        // The new 24-hour window starts now.
        assertTrue(System.currentTimeMillis() - preferences.lastDialogSaleShowedTimestamp < TimeUnit.MINUTES.toMillis(1))
    }
}

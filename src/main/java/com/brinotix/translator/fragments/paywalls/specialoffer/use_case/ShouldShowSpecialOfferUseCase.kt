package com.brinotix.translator.fragments.paywalls.specialoffer.use_case

import com.brinotix.translator.preferences.LocalPreferences

import java.util.Calendar
import java.util.concurrent.TimeUnit

class ShouldShowSpecialOfferUseCase(
    private val localPreferences: LocalPreferences
) {

    /**
     * Returns true when the offer should be shown; may store the current time as the new show
     * timestamp.
     */
    fun execute(): Boolean {

        val needShowSale = localPreferences.checkNeedShowSale()

        //если 24 часа еще не прошли и скидку нужно показывать
        if (getRemainingTimeMillis() > 0L && needShowSale) return true
        //не показываем, если 24 часа еще не истекли
        else if (getRemainingTimeMillis() > 0L) return false

        //считаем между текущим временем и когда последний было показано окно
        val timeDifference = Calendar.getInstance().time.time - localPreferences.lastDialogSaleShowedTimestamp
        //если разница больше четырех дней - показываем в 5-й день
        return if (timeDifference > TimeUnit.DAYS.toMillis(4)) {
            // Resetting the timestamp opens a new 24-hour window. Example: last shown at day 0,
            // shown again just after day 4.
            localPreferences.lastDialogSaleShowedTimestamp = Calendar.getInstance().time.time
            true
        } else false
    }

    /**
     * Функция для определения, сколько времени осталось до истечения суток с момента таймстамп
     *
     * @return - Время, оставшееся до окончания суток
     */
    private fun getRemainingTimeMillis(): Long {
        val currentTime = Calendar.getInstance().time.time
        val timestamp = localPreferences.lastDialogSaleShowedTimestamp
        localPreferences.lastDialogSaleShowedTimestamp = timestamp
        // Example: shown 10 h ago leaves 14 h; negative once 24 h have passed.
        return TimeUnit.HOURS.toMillis(24) - (currentTime - timestamp)
    }
}

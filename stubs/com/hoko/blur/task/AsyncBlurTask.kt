// Stand-in for HokoBlur's blur-task callback (com.hoko:hoko-blur, not served).
package com.hoko.blur.task

import android.graphics.Bitmap

class AsyncBlurTask private constructor() {

    interface Callback {
        fun onBlurSuccess(bitmap: Bitmap)

        fun onBlurFailed(error: Throwable)
    }
}

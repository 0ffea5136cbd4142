/*
 * Draws a round microphone/stop button whose icon, tooltip, spinning halo and progress ring all
 * follow the VoiceInputButtonState the caller passes in. A tap first goes through a RECORD_AUDIO
 * permission request, which logs analytics events around the prompt, and the callback gets the
 * current state only once permission is granted. A StoppingIn state runs an Animatable from 0 to 1
 * over its millis, and drawCircularProgress turns that into an arc around the icon.
 * EllipticalWavePattern draws the rotating dots behind the button while isSpeaking holds.
 */
package com.brinotix.translator.activity.compose.ui.common

import android.Manifest
import android.content.Context
import android.util.Log
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex
import com.brinotix.translator.R
import com.brinotix.translator.activity.compose.ui.common.tooltip.TooltipPopup
import com.brinotix.translator.activity.compose.ui.common.tooltip.TooltipStyle
import com.brinotix.translator.activity.compose.ui.theme.geometriaFontFamily
import com.brinotix.translator.activity.compose.ui.theme.Scooter
import com.brinotix.translator.utils.firebase.sendFirebaseEvent
import com.tordazo.permissions.TordazoPermissions
import com.tordazo.permissions.core.ForwardSettingsScope
import com.tordazo.permissions.core.Permission
import com.tordazo.permissions.core.PermissionCallback
import com.tordazo.supremo.supremo.base.Supremo
import kotlin.math.cos
import kotlin.math.sin

@Composable
fun VoiceInputButton(
    state: VoiceInputButtonState,
    size: Dp = 48.dp,
    callback: (VoiceInputButtonState) -> Unit = {},
) {
    val context = LocalContext.current

    // Only Idle shows the microphone and every other state shows the stop icon; because the when
    // is an expression, adding a state without a branch here will not compile.
    val iconRes = when (state) {
        VoiceInputButtonState.Idle -> R.drawable.ic_mic_30
        is VoiceInputButtonState.Speaking,
        VoiceInputButtonState.AwaitSpeech,
        is VoiceInputButtonState.StoppingIn -> R.drawable.ic_stop_speech_30
    }

    // Idle gets empty text, but the visible lambda below keeps the tooltip hidden in Idle anyway.
    val tooltipText = when (state) {
        VoiceInputButtonState.Idle -> ""
        is VoiceInputButtonState.Speaking -> stringResource(R.string.speaking)
        VoiceInputButtonState.AwaitSpeech -> stringResource(R.string.speak_now)
        is VoiceInputButtonState.StoppingIn -> stringResource(R.string.stopping_in)
    }
    val diagonalInInches = getDeviceDiagonalInInches()
    Log.d("VoiceInputButton", "diagonal: $diagonalInInches")
    // A device below 5.5 inches, for example 5.0, only shows the tooltip in AwaitSpeech; larger
    // ones show it in every state except Idle.
    val isSmallDevice = diagonalInInches < 5.5

    Box(modifier = Modifier, contentAlignment = Alignment.Center) {
        // isSpeaking is resolved with Idle as the receiver, so it must be called inside this with
        // block.
        val isActive = with(VoiceInputButtonState.Idle) { state.isSpeaking() }
        // The pattern is composed only while active, so what shows on screen is the grow from 0 to
        // 1.25 over 300 ms.
        val scale: Float by animateFloatAsState(
            targetValue = if (isActive) 1.25f else 0f,
            animationSpec = tween(durationMillis = 300, easing = LinearOutSlowInEasing),
            label = "scale animation"
        )
        if (isActive) {
            // Each dot is as wide as the button and sits 12 dp off centre, 60 degrees apart, so
            // the six translucent circles overlap into a wobbling halo.
            EllipticalWavePattern(
                modifier = Modifier.graphicsLayer(scaleX = scale, scaleY = scale),
                dotCount = 6,
                dotSize = size,
                orbitRadius = 12.dp,
                spinning = true
            )
        }
        // The Animatable is remembered so its value survives the recompositions that its own
        // animation triggers.
        val progress = remember { Animatable(0f) }

        // The effect is keyed on state, so a new state cancels a running fill; snapping to 0 first
        // makes every StoppingIn start from an empty ring, e.g. millis 3000 fills it in three
        // seconds.
        LaunchedEffect(state) {
            if (state is VoiceInputButtonState.StoppingIn) {
                progress.snapTo(0f)
                progress.animateTo(1f, tween(durationMillis = state.millis.toInt()))
            } else {
                progress.snapTo(0f)
            }
        }
        val style = TooltipStyle(
            backgroundShape = RoundedCornerShape(14.dp),
            backgroundColor = Color(0x332FB0C6),
            horizontalPadding = 8.dp,
            verticalPadding = 16.dp,
            textStyle = TextStyle(
                color = Color(0xFFABABAB),
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium,
                fontFamily = geometriaFontFamily
            )
        )
        // The button image uses the modifier the popup supplies, then adds size, background and
        // the progress ring, and zIndex keeps it above the wave pattern.
        TooltipPopup(
            modifier = Modifier,
            requesterView =
                {
                    Image(
                        painter = painterResource(iconRes),
                        contentDescription = null,
                        modifier =
                            it
                                .size(size)
                                .background(Scooter, CircleShape)
                                .zIndex(1f)
                                .drawCircularProgress(
                                    progress = progress.value,
                                    color = Scooter,
                                    strokeWidth = 1.dp,
                                    gap = 8.dp
                                ),
                        contentScale = ContentScale.Inside,
                        colorFilter = ColorFilter.tint(Color.White),
                    )
                },
            tooltipText = tooltipText,
            style = style,
            // On small screens the tooltip is only shown while waiting for speech
            visible = { if (isSmallDevice) state is VoiceInputButtonState.AwaitSpeech else state !is VoiceInputButtonState.Idle },
            onClick = { onVoiceInputButtonClicked(context, state, callback) },
        )
    }
}

/**
 * Runs the permission request on every tap, and forwards the tapped state to callback only from
 * the granted path.
 */
private fun onVoiceInputButtonClicked(
    context: Context,
    state: VoiceInputButtonState,
    callback: (VoiceInputButtonState) -> Unit,
) {
    // This is read before the request so that later callbacks know whether permission was missing
    // at tap time; if it was already granted, only the from-settings success event can fire.
    val shouldSendFirebaseEvent =
        !TordazoPermissions.isGranted(context, Manifest.permission.RECORD_AUDIO)

    if (shouldSendFirebaseEvent) {
        sendFirebaseEvent("popup_mircoAccess_open")
    }

    TordazoPermissions
        .init(context)
        .permission(Manifest.permission.RECORD_AUDIO)
        .setPermissionCallback(object : PermissionCallback {
            override fun onPermissionRequired() {
                // Runs when the library reports that the permission still has to be asked for.
                Supremo.skipNextShowOpenAds(1)
            }

            override fun onForwardToSettings(scope: ForwardSettingsScope) {
                // After a permanent denial the user is sent to a settings dialog about the
                // microphone.
                scope.showForwardToSettingsDialog(Permission.Microphone)

            }


            // A grant from settings logs the custom success event, while a grant from the system
            // prompt logs the allow event only if permission was missing at tap time. In both
            // cases the state from the moment of the tap is passed on.
            override fun onPermissionGranted(isGrantedFromSettings: Boolean) {
                if (isGrantedFromSettings) {
                    sendFirebaseEvent("popup_mircoAccessCustom_success")
                }
                if (shouldSendFirebaseEvent && !isGrantedFromSettings) {
                    sendFirebaseEvent("popup_mircoAccess_allow")
                }
                callback(state)
            }

            // Denial never calls callback, so the state stays unchanged.
            override fun onPermissionDenied(isDeniedFromSettings: Boolean) {
                if (shouldSendFirebaseEvent) {
                    sendFirebaseEvent("popup_mircoAccess_cancel")
                }
            }
        })
        .request()
}

/**
 * The ring is drawn behind the content and outside it: the diameter is the smaller side plus
 * stroke plus gap, centred on the node. For 48 dp with a 1 dp stroke and an 8 dp gap, the arc is
 * 57 dp across, and its line runs 4.5 dp outside the button's edge.
 */
private fun Modifier.drawCircularProgress(
    progress: Float,
    color: Color = Color.Blue,
    strokeWidth: Dp = 2.dp,
    gap: Dp = 4.dp
): Modifier = this.then(
    Modifier.drawBehind {
        val stroke = strokeWidth.toPx()
        val gapPx = gap.toPx()
        val circleDiameter = size.minDimension + stroke + gapPx
        val topLeft = Offset(
            x = (size.width - circleDiameter) / 2f,
            y = (size.height - circleDiameter) / 2f
        )

        val arcSize = Size(circleDiameter, circleDiameter)

        // The value is clamped so that out-of-range progress cannot overdraw. The sweep starts at
        // -90 degrees, which is twelve o'clock, and runs clockwise: 0.5 gives a half circle.
        val sweepAngle = 360f * progress.coerceIn(0f, 1f)

        drawArc(
            color = color,
            startAngle = -90f,
            sweepAngle = sweepAngle,
            useCenter = false,
            topLeft = topLeft,
            size = arcSize,
            style = Stroke(width = stroke, cap = StrokeCap.Round)
        )
    }
)

/**
 * Places dotCount equal circles evenly on an orbit around the canvas centre and can rotate them
 * all together.
 */
@Composable
fun EllipticalWavePattern(
    modifier: Modifier = Modifier,
    dotCount: Int = 12,
    dotColor: Color = Color(0xFF3EDFCF).copy(alpha = 0.12f),
    dotSize: Dp = 100.dp,
    orbitRadius: Dp = 10.dp,
    spinning: Boolean = false,
    rotationDuration: Int = 8000
) {
    val rotation = remember { Animatable(0f) }
    if (spinning) {
        // Keyed on Unit, so it starts once when spinning first becomes true and is not restarted
        // by parameter changes.
        LaunchedEffect(Unit) {
            // A linear 0 to 360 sweep that restarts; 360 and 0 are the same angle, so the loop
            // shows no jump.
            rotation.animateTo(
                targetValue = 360f,
                animationSpec = infiniteRepeatable(
                    animation = tween(rotationDuration, easing = LinearEasing),
                    repeatMode = RepeatMode.Restart
                )
            )
            rotation.snapTo(0f)
        }
    }
    Canvas(modifier = modifier) {
        // When the modifier sets no size, as in VoiceInputButton, the canvas measures zero, and
        // Box centre alignment puts this point at the button's centre.
        val center = Offset(size.width / 2, size.height / 2)
        val dotSizePx = dotSize.toPx()
        val radiusPx = orbitRadius.toPx()
        val halfDot = dotSizePx / 2f

        for (i in 0 until dotCount) {
            // Dot i sits at i times 360/dotCount plus the current rotation. With 6 dots and
            // rotation 10 that gives 10, 70, 130 and so on. A dotCount of 0 skips the loop, so
            // there is no division by zero.
            val angle = Math.toRadians((i * (360f / dotCount) + rotation.value).toDouble())

            val cx = center.x + (cos(angle) * radiusPx).toFloat()
            val cy = center.y + (sin(angle) * radiusPx).toFloat()

            // Shifting by half a dot centres each circle on its orbit point, not on its top-left
            // corner.
            val x = cx - halfDot
            val y = cy - halfDot

            drawOval(
                color = dotColor,
                topLeft = Offset(x, y),
                size = Size(dotSizePx, dotSizePx)
            )
        }
    }
}

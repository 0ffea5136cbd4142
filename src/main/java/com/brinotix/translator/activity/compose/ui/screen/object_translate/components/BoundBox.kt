/*
 * Draws a rounded, bordered frame over one detected object and places a label pill in the frame's
 * bottom-end corner. The frame's position and size come from the object's pixel bounds. While a
 * translation is in progress, the pill shows a spinner. Once a translated label exists, the pill
 * shows that label and a menu icon, and a tap on the icon is passed to onClickContextMenu. An
 * analytics event is sent when the frame enters composition.
 */
package com.brinotix.translator.activity.compose.ui.screen.object_translate.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.brinotix.translator.R
import com.brinotix.translator.activity.compose.ext.clickableNoRipple
import com.brinotix.translator.activity.compose.ui.common.text.toDp
import com.brinotix.translator.activity.compose.ui.screen.object_translate.state.ObjectInfo
import com.brinotix.translator.activity.compose.ui.theme.geometriaFontFamily
import com.brinotix.translator.activity.compose.ui.theme.Scooter
import com.brinotix.translator.utils.firebase.sendFirebaseEvent

@Composable
fun BoundBox(
    containerHeight: Dp,
    objectInfo: ObjectInfo,
    onClickContextMenu: () -> Unit,
) {
    // Keyed on Unit, this effect runs once each time the frame enters composition and not on
    // recomposition, so the event is sent once per appearance.
    LaunchedEffect(Unit) {
        sendFirebaseEvent("obj_itemDetected")
    }

    // The bounds are in pixels, and each value passes through toDp before it is used as an offset
    // or size.
    val boundsPx = objectInfo.boundsPx
    Box(
        modifier = Modifier.fillMaxSize()
    ) {
        // The offset is measured from the top-start of the full-size parent, so left and top act
        // as positions inside the container. The frame stays in layout even when its alpha is 0.
        // For example, a frame 30dp tall is hidden. A frame whose top is at 770dp in an 800dp
        // container is also hidden, because only 30dp remains below it.
        Box(
            modifier = Modifier
                .offset(
                    x = boundsPx.left.toDp(),
                    y = boundsPx.top.toDp()
                )
                // Hidden when the box is too small or too close to the bottom of the container
                .alpha(if (boundsPx.height.toDp() >= 40.dp && containerHeight - boundsPx.top.toDp() >= 40.dp) 1f else 0f)
                .width(boundsPx.width.toDp())
                .height(boundsPx.height.toDp())
                .border(
                    width = 3.dp,
                    color = Scooter,
                    shape = RoundedCornerShape(12.dp)
                ),
        ) {
            // The pill's width is capped at the frame width minus 30dp, so a 200dp frame allows at
            // most 170dp. Its bottom-end corner is rounded at 12dp to match the frame border.
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Center,
                modifier = Modifier
                    .widthIn(min = 0.dp, max = boundsPx.width.toDp() - 30.dp)
                    .align(Alignment.BottomEnd)
                    .background(
                        color = Scooter,
                        shape = RoundedCornerShape(
                            topStart = 12.dp,
                            bottomEnd = 12.dp
                        )
                    )
                    .padding(8.dp)
            ) {
                // This check comes before the error and label checks, so a spinner shows whenever
                // translating is true.
                if (objectInfo.translating) {
                    CircularProgressIndicator(
                        color = Color.White,
                        trackColor = Color.White.copy(0.3f),
                        modifier = Modifier.width(24.dp)
                    )
                } else {
                    if (objectInfo.isErrorTranslate) {

                    } else {
                        if (objectInfo.translatedLabel != null) {
                            // A non-filling weight lets the label shrink inside the capped row
                            // width. A long label therefore wraps instead of pushing the spacer
                            // and icon out.
                            Text(
                                text = objectInfo.translatedLabel,
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .weight(1f, false),
                                color = Color.White.copy(alpha = 0.6f),
                                fontSize = 14.sp,
                                fontFamily = geometriaFontFamily,
                                fontWeight = FontWeight.Medium
                            )
                            Spacer(modifier = Modifier.width(8.dp))
                            Icon(
                                painter = painterResource(id = R.drawable.ic_more),
                                contentDescription = null,
                                modifier = Modifier
                                    .clickableNoRipple {
                                        // The icon is the only element that takes taps, and it has
                                        // no ripple.
                                        onClickContextMenu()
                                    },
                                tint = Color.White,
                            )
                        } else {

                        }
                    }
                }
            }
        }
    }
}

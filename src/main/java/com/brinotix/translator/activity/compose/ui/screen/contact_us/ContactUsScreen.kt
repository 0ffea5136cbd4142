/*
 * Renders a feedback form with an email field, a message field that grows to fill the free space,
 * and a send button, driven by a view model obtained through Koin. ContactUsScreen collects the
 * view model's state and routes each UI event: text changes and sends go to the model, while back
 * presses go to the navigation controller. The private composables only read state and emit
 * events. Validity flags, error messages and the success flag come back through the state, where
 * LaunchedEffect blocks turn them into toasts or a return to the previous screen.
 */
package com.brinotix.translator.activity.compose.ui.screen.contact_us

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.foundation.BorderStroke
import androidx.navigation.NavController
import com.brinotix.translator.R
import com.brinotix.translator.activity.compose.ui.common.Spacer
import com.brinotix.translator.activity.compose.ui.common.TextField
import com.brinotix.translator.activity.compose.ui.common.TextFieldHintConfig
import com.brinotix.translator.activity.compose.ui.common.TextFieldTextConfig
import com.brinotix.translator.activity.compose.ui.common.ToolbarButton
import com.brinotix.translator.activity.compose.ui.common.Toolbar
import com.brinotix.translator.activity.compose.ui.screen.contact_us.state.ContactUsScreenEvent
import com.brinotix.translator.activity.compose.ui.screen.contact_us.state.ContactUsScreenState
import com.brinotix.translator.activity.compose.ui.screen.contact_us.state.ContactUsScreenViewModel
import com.brinotix.translator.activity.compose.ui.theme.AppTheme
import com.brinotix.translator.activity.compose.ui.theme.LocalAppTheme
import com.brinotix.translator.activity.compose.ui.theme.kumbhFontFamily
import com.brinotix.translator.activity.compose.ui.theme.Scooter
import com.brinotix.translator.utils.ext.showToast
import com.brinotix.translator.utils.firebase.sendFirebaseEvent
import org.koin.compose.viewmodel.koinViewModel

@Composable
fun ContactUsScreen(navController: NavController) {
    // Resolved through Koin's Compose integration, so recompositions reuse the same view model
    // instance instead of creating a new one.
    val model: ContactUsScreenViewModel = koinViewModel()
    // Each new uiState emission recomposes Content with the fresh snapshot, so the fields always
    // show what the model holds.
    val state by model.uiState.collectAsState()
    Content(
        state = state,
        onEvent = { event ->
            when (event) {
                is ContactUsScreenEvent.EmailTextChanged,
                is ContactUsScreenEvent.FeedbackTextChanged -> {
                    model.handleEvent(event)
                }

                ContactUsScreenEvent.SendFeedback -> {
                    // The analytics event is logged before the model handles the send, so it is
                    // recorded on every tap whether or not the send later succeeds.
                    sendFirebaseEvent("menu_contact_send")
                    model.handleEvent(event)
                }

                ContactUsScreenEvent.BackPressed -> {
                    // Back never reaches the model. Content also emits this event after a
                    // successful send, so both paths leave the screen the same way.
                    navController.navigateUp()
                }
            }
        },
    )
}

/**
 * The default arguments let it render an empty initial state with every event ignored.
 */
@Composable
private fun Content(
    state: ContactUsScreenState = ContactUsScreenState(),
    onEvent: (ContactUsScreenEvent) -> Unit = {},
) {
    val context = LocalContext.current
    val theme = LocalAppTheme.current
    // This runs on every recomposition of Content, not inside an effect.
    theme.setSystemBarsColor(theme.toolbarWhiteBackground)
    // Keyed on the success flag, so the block restarts only when the flag changes. If it stays
    // true across a second send, no second toast or navigation happens.
    LaunchedEffect(state.isSuccessfullySent) {
        if (state.isSuccessfullySent) {
            context.showToast(R.string.success)
            onEvent(ContactUsScreenEvent.BackPressed)
        }
    }
    Column {
        Toolbar(
            titleRes = R.string.feedback,
            backgroundColor = theme.toolbarWhiteBackground,
            startButton = ToolbarButton(
                icon = painterResource(R.drawable.ic_arrow_back),
                iconTint = Scooter,
                onClick = { onEvent(ContactUsScreenEvent.BackPressed) }
            )
        )
        Spacer(height = 16.dp)
        EmailTextField(theme = theme, state = state, onEvent = onEvent)
        Spacer(height = 24.dp)
        // weight(1f) gives this column all the height left after the toolbar, email field, spacers
        // and send button, and that leftover height is what bounds the message card below.
        Column(
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            horizontalAlignment = Alignment.Start
        ) {
            MessageTextField(theme = theme, state = state, onEvent = onEvent)
        }
        Spacer(height = 16.dp)
        // The button has no enabled state, so every tap emits SendFeedback, and validation is left
        // to the model.
        SendButton(onClick = { onEvent(ContactUsScreenEvent.SendFeedback) })
    }
}

@Composable
private fun EmailTextField(
    theme: AppTheme = LocalAppTheme.current,
    state: ContactUsScreenState = ContactUsScreenState(),
    onEvent: (ContactUsScreenEvent) -> Unit = {},
) {
    val context = LocalContext.current
    // Keyed on the validity flag, so the toast fires only when the flag changes to false, or on
    // first composition if it starts false. Repeated invalid sends with the flag already false
    // show no new toast.
    LaunchedEffect(state.isEmailFieldValid) {
        if (!state.isEmailFieldValid) {
            // A null message shows no toast, but the border below still switches to the invalid
            // color.
            state.emailErrorMessage?.let { context.showToast(it) }
        }
    }
    Column(
        modifier = Modifier
            .padding(top = 16.dp, start = 16.dp, end = 16.dp)
            .fillMaxWidth()
            .wrapContentHeight(),
        horizontalAlignment = Alignment.Start
    ) {
        // The whole resource string is lowercased and then only its first character is uppercased,
        // so "EMAIL" or "eMail" both display as "Email".
        Text(
            text = stringResource(R.string.email).lowercase()
                .replaceFirstChar { it.uppercase() },
            color = theme.textColor,
            fontSize = 18.sp,
            fontFamily = kumbhFontFamily
        )
        Spacer(height = 16.dp)
        val borderColor = if (state.isEmailFieldValid) {
            theme.borderTextFieldColor
        } else {
            theme.borderTextFieldNotValidColor
        }
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    color = theme.inputTextBackgroundColor,
                    shape = RoundedCornerShape(16.dp)
                )
                .border(1.dp, borderColor, RoundedCornerShape(16.dp))
                .padding(horizontal = 16.dp, vertical = 12.dp),
            contentAlignment = Alignment.TopStart
        ) {
            // The shown value is always state.email, so typed text appears only after the model
            // updates the state from the EmailTextChanged event.
            TextField(
                value = state.email,
                onValueChange = { onEvent(ContactUsScreenEvent.EmailTextChanged(it)) },
                singleLine = true,
                textConfig = TextFieldTextConfig(
                    textColor = theme.translatorInputText,
                    textSize = 16.sp
                ),
                hintConfig = TextFieldHintConfig(
                    hintTextColor = theme.hintTextColor,
                    hintTextSize = 16.sp,
                    hintRes = R.string.mail_hint
                ),
                keyboardOptions = KeyboardOptions(
                    capitalization = KeyboardCapitalization.None,
                    keyboardType = KeyboardType.Email,
                    imeAction = ImeAction.Next
                ),
                modifier = Modifier.fillMaxWidth()
            )
        }
    }
}

@Composable
private fun MessageTextField(
    theme: AppTheme,
    state: ContactUsScreenState,
    onEvent: (ContactUsScreenEvent) -> Unit
) {
    val context = LocalContext.current
    // This follows the same transition-only toast rule as the email field, keyed on the body's
    // validity flag.
    LaunchedEffect(state.isBodyFieldValid) {
        if (!state.isBodyFieldValid) {
            state.bodyErrorMessage?.let { context.showToast(it) }
        }
    }
    val borderColor = if (state.isBodyFieldValid) {
        theme.borderTextFieldColor
    } else {
        theme.borderTextFieldNotValidColor
    }
    Column(modifier = Modifier.fillMaxSize(), horizontalAlignment = Alignment.Start) {
        Text(
            modifier = Modifier.padding(bottom = 16.dp),
            text = stringResource(R.string.whatcan).lowercase()
                .replaceFirstChar { it.uppercase() },
            color = theme.textColor,
            fontSize = 18.sp,
            fontFamily = kumbhFontFamily,
        )
        // BoxWithConstraints exposes maxHeight, which is the space the weighted parent column
        // leaves below the label.
        BoxWithConstraints(modifier = Modifier.fillMaxWidth()) {
            val maxContentHeight = maxHeight
            val customMinHeight = 180.dp
            // The card starts at 180dp and grows with its content up to the available height. For
            // example, with 400dp free, a long message expands the card from 180dp to at most
            // 400dp.
            Card(
                shape = RoundedCornerShape(16.dp),
                colors = CardDefaults.cardColors(containerColor = theme.inputTextBackgroundColor),
                border = BorderStroke(1.dp, borderColor),
                modifier = Modifier
                    .fillMaxWidth()
                    .heightIn(min = customMinHeight, max = maxContentHeight)
            ) {
                // Multi-line input, so newlines stay in the feedback text that the model receives
                // through FeedbackTextChanged.
                TextField(
                    value = state.feedback,
                    onValueChange = { onEvent(ContactUsScreenEvent.FeedbackTextChanged(it)) },
                    singleLine = false,
                    textConfig = TextFieldTextConfig(
                        textColor = theme.translatorInputText,
                        textSize = 16.sp
                    ),
                    hintConfig = TextFieldHintConfig(
                        hintTextColor = theme.hintTextColor,
                        hintTextSize = 16.sp,
                        hintRes = R.string.msg_hint
                    ),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp, vertical = 12.dp),
                )
            }
        }
    }
}

@Composable
private fun SendButton(
    onClick: () -> Unit
) {
    // Padding comes before background and clickable, so the outer margin is neither colored nor
    // tappable. Only the rounded rectangle inside responds to taps.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 10.dp, bottom = 16.dp, start = 16.dp, end = 16.dp)
            .background(color = Scooter, shape = RoundedCornerShape(12.dp))
            .clickable(onClick = onClick),
        contentAlignment = Alignment.Center
    ) {
        // The button has no fixed height. This 14dp padding around the label sets how tall it is.
        Text(
            modifier = Modifier.padding(14.dp),
            text = stringResource(R.string.send_text),
            color = Color.White,
            fontSize = 16.sp,
            fontFamily = kumbhFontFamily,
        )
    }
}

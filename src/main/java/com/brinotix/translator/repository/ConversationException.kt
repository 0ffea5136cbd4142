package com.brinotix.translator.repository

/**
 * Outcome of the checks made before a conversation is saved; [message] is shown to the user.
 */
enum class ConversationException(val message: String) {
    SUCCESSFULLY("Successfully"),
    DIALOG_IS_EMPTY("The dialog is empty"),
    NAME_SHORT("The name is too short"),
    NAME_EXIST("This name already exists")
}

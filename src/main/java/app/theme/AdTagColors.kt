package app.theme

import androidx.compose.ui.graphics.Color

/** Fill of the "AD" pill in the message list. */
val AdTagBackground = Color(0xFFFFC738)

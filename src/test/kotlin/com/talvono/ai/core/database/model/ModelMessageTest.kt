package com.talvono.ai.core.database.model

import com.squareup.moshi.Moshi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test

class ModelMessageTest {
    private val moshi = Moshi.Builder().build()

    private fun format(type: String, text: String) = ModelMessage(text, type).format(moshi)

    @Test
    fun formatMovesEachTypesTextIntoItsField() {
        val text = ModelMessage("hello", "text")
        assertSame(text, text.format(moshi))
        val unknown = ModelMessage("{}", "unknown")
        assertSame(unknown, unknown.format(moshi))

        val app = format("application", """{"instruction":"open","intent":"i","packageName":null,"entity":{"k":"v"},"tip":"Opening"}""")
        assertEquals("Opening", app.text)
        assertEquals(mapOf("k" to "v"), app.instructionInfo!!.entity)
        // A payload that does not parse keeps the text and leaves the field empty.
        assertEquals(ModelMessage("not json", "application"), format("application", "not json"))

        val search = format("search", """{"source":"web","query":"q","searchResults":[]}""")
        assertEquals("" to "q", search.text to search.searchResult!!.query)
        assertEquals(ModelMessage("", "search"), format("search", "{}"))

        val image = format("image", "https://img.example/a.png")
        assertEquals("https://img.example/a.png", image.imageList!!.single().getPath())

        val weather = format("weather_information", """{"data":null}""")
        assertEquals("" to WeatherInfo(null), weather.text to weather.weatherInfo)

        val locations = format("weather_locations", """{"list":[],"questionTemplate":"Weather in %s"}""")
        assertEquals("Weather in %s", locations.weatherLocations!!.questionTemplate)
        assertEquals("", locations.text)
    }

    @Test
    fun actionsAllowedPerType() {
        val rules = listOf("text", "application", "search", "image", "weather_information", "weather_locations")
            .associateWith { ModelMessage("", it).run { listOf(allowCopy(), allowShare(), allowReAnswer(), onlyText()) } }
        assertEquals(listOf(true, true, true, true), rules["text"])
        assertEquals(listOf(false, false, false, true), rules["application"])
        assertEquals(listOf(true, true, true, false), rules["search"])
        assertEquals(listOf(false, true, true, false), rules["image"])
        assertEquals(listOf(true, true, true, false), rules["weather_information"])
        assertEquals(listOf(false, false, false, false), rules["weather_locations"])
    }
}

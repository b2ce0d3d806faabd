package com.talvono.ai.core.database.model

import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

/** The generated Moshi adapters on the payloads that the answer stream carries. */
class JsonAdaptersTest {
    private val moshi = Moshi.Builder().build()

    @Test
    fun weatherLocationsReadTheirLowercaseKeys() {
        val json = """{"list":[{"citycode":"101010100","cityName":"Beijing","administrativearea":"Beijing","country":"CN"}],
            |"questionTemplate":"Weather in %s"}""".trimMargin()
        val parsed = moshi.adapter(WeatherLocations::class.java).fromJson(json)!!
        assertEquals(WeatherLocation("101010100", "Beijing", "Beijing", "CN"), parsed.list.single())
        assertEquals("Weather in %s", parsed.questionTemplate)
        val again = moshi.adapter(WeatherLocations::class.java).toJson(parsed)
        assertEquals(parsed, moshi.adapter(WeatherLocations::class.java).fromJson(again))
    }

    @Test
    fun requiredFieldsAreEnforced() {
        val search = moshi.adapter(SearchResult::class.java)
        assertThrows(JsonDataException::class.java) { search.fromJson("""{"source":"web","query":"q"}""") }
        assertThrows(JsonDataException::class.java) {
            moshi.adapter(WeatherLocationChoice::class.java).fromJson("""{"text":"x","area":null}""")
        }
        val ok = search.fromJson("""{"source":"web","query":"q","searchResults":[{"title":"t","link":"l","snippet":"s"}]}""")!!
        assertEquals("t", ok.searchResults.single().title)
    }
}

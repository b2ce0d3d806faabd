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

    @Test
    fun weatherInfoReadsItsNestedPayload() {
        val json = """{"data":{"data":{"condition":{"temperature":21,"cnweatherid":1},
            |"city":{"cityName":"Beijing","timezone":"Asia/Shanghai","lon":116.4},
            |"dailys":{"dailyweathers":[{"publictime":1700000000000,"maxtemp":25,"mintemp":12,
            |"conditionDay":{"cnweatherid":1},"conditionNight":{"cnweatherid":2}}]},
            |"hourlys":{"hourlyweathers":[{"date":1700003600000,"cnweatherid":3,"temp":18}]}}}}""".trimMargin()
        val adapter = moshi.adapter(WeatherInfo::class.java)
        val data = adapter.fromJson(json)!!.data!!.data
        assertEquals(WeatherInfo.City("Beijing", "Asia/Shanghai"), data.city)
        assertEquals(WeatherInfo.DailyWeather(1700000000000, 25, 12, WeatherInfo.DailyWeather.Condition(1),
            WeatherInfo.DailyWeather.Condition(2)), data.dailys.dailyWeathers.single())
        assertEquals(WeatherInfo.HourlyWeather(1700003600000, 3, 18), data.hourlys.hourlyWeathers.single())
        assertEquals(adapter.fromJson(json), adapter.fromJson(adapter.toJson(adapter.fromJson(json))))
        assertThrows(JsonDataException::class.java) { adapter.fromJson(json.replace("\"temp\"", "\"temperature\"")) }
    }

    @Test
    fun modelMessageKeepsItsNestedContentAndDefaults() {
        val json = """{"text":"","type":"search","imageList":[{"localPath":"","remotePath":"r/a.png"}],
            |"searchResult":{"source":"web","query":"q","searchResults":[{"title":"t","link":"l","snippet":"s"}]},
            |"suggestions":["next?"]}""".trimMargin()
        val adapter = moshi.adapter(ModelMessage::class.java)
        val parsed = adapter.fromJson(json)!!
        assertEquals("r/a.png", parsed.imageList!!.single().getPath())
        assertEquals("l", parsed.searchResult!!.searchResults.single().link)
        assertEquals(listOf("next?") to null, parsed.suggestions to parsed.errorCode)
        // The written form has every key, so reading it back takes the all-present path.
        assertEquals(parsed, adapter.fromJson(adapter.toJson(parsed)))
        assertThrows(JsonDataException::class.java) { adapter.fromJson("""{"text":"x"}""") }
    }

    @Test
    fun userMessageKeepsItsDocuments() {
        val json = """{"text":"q","imageList":[],"documentList":[{"name":"a.pdf","type":"pdf","size":10,
            |"documentPath":{"localPath":"/a.pdf","remotePath":"r/a.pdf"}}]}""".trimMargin()
        val adapter = moshi.adapter(UserMessage::class.java)
        val parsed = adapter.fromJson(json)!!
        assertEquals(UserMessage("q", emptyList(), listOf(DocumentInfo("a.pdf", "pdf", 10, MediaFile("/a.pdf", "r/a.pdf"), null))), parsed)
        assertEquals(parsed, adapter.fromJson(adapter.toJson(parsed)))
    }
}

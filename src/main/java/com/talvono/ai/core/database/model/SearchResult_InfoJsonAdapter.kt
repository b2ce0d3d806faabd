/*
 * Converts SearchResult.Info objects to and from JSON objects with the string fields title, link
 * and snippet, using Moshi. fromJson matches each key to an index through options and decodes its
 * value with one shared String adapter. A JSON null fails at once, and a missing key fails only
 * after the whole object is read. toJson writes the three fields in a fixed order.
 */
package com.talvono.ai.core.database.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

public class SearchResult_InfoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SearchResult.Info>() {
  /**
   * selectName returns 0, 1 and 2 for title, link and snippet in this order, so reordering these
   * names without changing fromJson's branches would store values in the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("title", "link", "snippet")

  /**
   * One String adapter serves all three fields, since they share the same type.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "title")

  public override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("SearchResult.Info").append(')') }

  public override fun fromJson(reader: JsonReader): SearchResult.Info {
    var title: String? = null
    var link: String? = null
    var snippet: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            title = stringAdapter.fromJson(reader)
            // A key that is present but null fails here with unexpectedNull, so {"title":null} is
            // reported as a null title rather than a missing one.
            if (title == null) {
              throw Util.unexpectedNull("title", "title", reader)
            }
        }
        1 -> {
            link = stringAdapter.fromJson(reader)
            if (link == null) {
              throw Util.unexpectedNull("link", "link", reader)
            }
        }
        2 -> {
            snippet = stringAdapter.fromJson(reader)
            if (snippet == null) {
              throw Util.unexpectedNull("snippet", "snippet", reader)
            }
        }
        -1 -> {
            // Unknown name, skip it.
            reader.skipName()
            reader.skipValue()
        }
      }
    }
    // Missing keys are checked only after the object closes, so an object that lacks link throws
    // missingProperty even when title and snippet were read.
    reader.endObject()
    return SearchResult.Info(
        title = title ?: throw Util.missingProperty("title", "title",
            reader),
        link = link ?: throw Util.missingProperty("link", "link", reader),
        snippet = snippet ?: throw Util.missingProperty("snippet",
            "snippet", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: SearchResult.Info?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("link")
    stringAdapter.toJson(writer, value_.link)
    writer.name("snippet")
    stringAdapter.toJson(writer, value_.snippet)
    writer.endObject()
  }
}

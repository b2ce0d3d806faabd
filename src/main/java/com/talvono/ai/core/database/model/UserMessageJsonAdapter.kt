/*
 * Converts UserMessage objects to and from JSON with Moshi. fromJson reads keys by index and
 * decodes text, imageList and documentList with type-specific adapters, failing when any of them
 * is null or missing, while choiceExtra may be null or absent. A bit mask records whether
 * choiceExtra appeared. When it did, the primary constructor is called. Otherwise a reflective
 * constructor that fills Kotlin defaults is looked up once, cached in constructorRef and given the
 * mask. toJson writes all four fields in a fixed order.
 */
package com.talvono.ai.core.database.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util
import java.lang.reflect.Constructor

public class UserMessageJsonAdapter(
  moshi: Moshi
) : JsonAdapter<UserMessage>() {
  private val options: JsonReader.Options = JsonReader.Options.of("text", "imageList", "documentList",
      "choiceExtra")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "text")

  private val imageListAdapter: JsonAdapter<List<MediaFile>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      MediaFile::class.java), emptySet(), "imageList")

  private val documentListAdapter: JsonAdapter<List<DocumentInfo>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      DocumentInfo::class.java), emptySet(), "documentList")

  private val choiceExtraAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "choiceExtra")

  @Volatile
  private var constructorRef: Constructor<UserMessage>? = null

  public override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("UserMessage").append(')') }

  public override fun fromJson(reader: JsonReader): UserMessage {
    var text: String? = null
    var imageList: List<MediaFile>? = null
    var documentList: List<DocumentInfo>? = null
    var choiceExtra: String? = null
    // mask0 starts with every bit set (-1). A set bit tells the defaults constructor to use the
    // declared default for that parameter, and bit 3 belongs to choiceExtra, the fourth parameter.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            text = stringAdapter.fromJson(reader)
            if (text == null) {
              throw Util.unexpectedNull("text", "text", reader)
            }
        }
        1 -> {
            imageList = imageListAdapter.fromJson(reader)
            if (imageList == null) {
              throw Util.unexpectedNull("imageList", "imageList", reader)
            }
        }
        2 -> {
            documentList = documentListAdapter.fromJson(reader)
            if (documentList == null) {
              throw Util.unexpectedNull("documentList", "documentList",
                  reader)
            }
        }
        3 -> {
            choiceExtra = choiceExtraAdapter.fromJson(reader)
            // The nullable String property 'choiceExtra' has a default value: null
            mask0 = mask0 and 0xfffffff7.toInt()
        }
        -1 -> {
            // Unknown name, skip it.
            reader.skipName()
            reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The mask equals 0xfffffff7 only when the choiceExtra key was read, so every value is known
    // and the plain constructor needs no reflection. When the key is absent, mask0 stays -1 and
    // the else branch runs.
    if (mask0 == 0xfffffff7.toInt()) {
      return UserMessage(
          text = text ?: throw Util.missingProperty("text", "text",
              reader),
          imageList = imageList ?: throw Util.missingProperty("imageList",
              "imageList", reader),
          documentList = documentList ?: throw Util.missingProperty("documentList",
              "documentList", reader),
          choiceExtra = choiceExtra
      )
    } else {
      // This signature matches Kotlin's synthetic defaults constructor: the four properties, an
      // Int mask and a marker parameter. The lookup runs only while constructorRef is null, and
      // later calls reuse the stored value. @Volatile makes that write visible to other threads.
      val localConstructor: Constructor<UserMessage> = constructorRef ?:
          UserMessage::class.java.getDeclaredConstructor(String::class.java,
          List::class.java, List::class.java, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
      // With mask0 at -1, the constructor substitutes the default null for choiceExtra, and the
      // trailing null fills the marker slot. Required fields are still checked here and throw
      // missingProperty when absent.
      return localConstructor.newInstance(
          text ?: throw Util.missingProperty("text", "text", reader),
          imageList ?: throw Util.missingProperty("imageList",
              "imageList", reader),
          documentList ?: throw Util.missingProperty("documentList",
              "documentList", reader),
          choiceExtra,
          mask0,
          null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: UserMessage?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("text")
    stringAdapter.toJson(writer, value_.text)
    writer.name("imageList")
    imageListAdapter.toJson(writer, value_.imageList)
    writer.name("documentList")
    documentListAdapter.toJson(writer, value_.documentList)
    writer.name("choiceExtra")
    // choiceExtra is written even when it is null, and the value is handed to its adapter as it
    // stands.
    choiceExtraAdapter.toJson(writer, value_.choiceExtra)
    writer.endObject()
  }
}

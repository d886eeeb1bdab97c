/*
 * Reads a JSON array of GraphQL error objects from an Apollo JsonReader and returns them as Error
 * values, or an empty list when the value is JSON null. The caller must position the reader at
 * that value, and on return the whole array has been consumed. Each object's message, locations,
 * path and extensions fill the matching Error fields. Any other key is decoded generically and
 * kept, in the order it appeared, among the non-standard fields.
 */
@file:OptIn(com.apollographql.apollo3.annotations.ApolloInternal::class)

package graphql.errors

import com.apollographql.apollo3.api.Error
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.readAny

object GraphQLErrorParser {
    @JvmStatic
    fun parseErrors(reader: JsonReader): List<Error> {
        // A null errors value is consumed here, so the reader still advances past it.
        if (reader.peek() == JsonReader.Token.NULL) {
            reader.nextNull()
            return emptyList()
        }
        reader.beginArray()
        val errors = mutableListOf<Error>()
        while (reader.hasNext()) {
            reader.beginObject()
            // The message falls back to an empty string when the key is absent or its value is
            // null.
            var message = ""
            var locations: MutableList<Error.Location>? = null
            var path: MutableList<Any>? = null
            var extensions: Map<String, Any?>? = null
            var nonStandardFields: LinkedHashMap<String, Any?>? = null
            while (reader.hasNext()) {
                when (val name = reader.nextName()) {
                    "message" -> message = reader.nextString() ?: ""

                    "locations" -> {
                        if (reader.peek() == JsonReader.Token.NULL) {
                            reader.nextNull()
                            locations = null
                        } else {
                            locations = mutableListOf()
                            reader.beginArray()
                            while (reader.hasNext()) {
                                reader.beginObject()
                                // A location without a line or column keeps -1 for the missing
                                // part, and unknown keys inside a location are skipped.
                                var line = -1
                                var column = -1
                                while (reader.hasNext()) {
                                    when (reader.nextName()) {
                                        "line" -> line = reader.nextInt()
                                        "column" -> column = reader.nextInt()
                                        else -> reader.skipValue()
                                    }
                                }
                                reader.endObject()
                                locations.add(Error.Location(line = line, column = column))
                            }
                            reader.endArray()
                        }
                    }

                    "path" -> {
                        if (reader.peek() == JsonReader.Token.NULL) {
                            reader.nextNull()
                            path = null
                        } else {
                            path = mutableListOf()
                            reader.beginArray()
                            while (reader.hasNext()) {
                                // Numeric path segments are list indices and are stored as Int,
                                // while any other segment is stored as a string field name.
                                when (reader.peek()) {
                                    JsonReader.Token.NUMBER, JsonReader.Token.LONG -> {
                                        path.add(reader.nextInt())
                                    }

                                    else -> path.add(reader.nextString()!!)
                                }
                            }
                            reader.endArray()
                        }
                    }

                    "extensions" -> {
                        // The extensions value is always read, but it is kept only if it decodes
                        // to a map; anything else leaves extensions null.
                        extensions = reader.readAny() as? Map<String, Any?>
                    }

                    else -> {
                        // The map is created only when the first extra key appears, so an error
                        // with no extra keys gets null rather than an empty map.
                        if (nonStandardFields == null) nonStandardFields = linkedMapOf()
                        nonStandardFields.put(name, reader.readAny())
                    }
                }
            }
            // Each error object must be closed before the loop moves on to the next array element.
            reader.endObject()
            errors.add(
                Error(
                    message = message,
                    locations = locations,
                    path = path,
                    extensions = extensions,
                    nonStandardFields = nonStandardFields
                )
            )
        }
        reader.endArray()
        return errors
    }
}

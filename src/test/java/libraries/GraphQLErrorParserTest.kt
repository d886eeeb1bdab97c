/*
 * Checks GraphQLErrorParser.parseErrors on a JSON errors array, read through Apollo's JSON reader
 * over an okio buffer. One error fills every standard field and leaves its extra key in
 * nonStandardFields. A second error, with only a null path, gets an empty message and a null path.
 * A JSON null as the whole input gives an empty list.
 */
package libraries

import com.apollographql.apollo3.api.json.jsonReader
import graphql.errors.GraphQLErrorParser
import okio.Buffer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class GraphQLErrorParserTest {
    /**
     * Writes the string into a buffer as UTF-8 and hands the parser a reader over that buffer.
     */
    private fun parse(json: String) = GraphQLErrorParser.parseErrors(Buffer().writeUtf8(json).jsonReader())

    @Test
    fun errorsAreReadWithLocationsPathExtensionsAndOtherFields() {
        val errors = parse(
            """[{"message":"boom","locations":[{"line":3,"column":7,"x":1}],"path":["user",0,"name"],
               "extensions":{"code":"FORBIDDEN"},"trace":"t1"},{"path":null}]"""
        )
        assertEquals(2, errors.size)
        val first = errors[0]
        assertEquals("boom", first.message)
        // The unknown key x inside a location is skipped without failing the parse.
        assertEquals(3, first.locations!![0].line)
        assertEquals(7, first.locations!![0].column)
        // Path elements keep their JSON types: the strings and the integer 0.
        assertEquals(listOf("user", 0, "name"), first.path)
        assertEquals(mapOf("code" to "FORBIDDEN"), first.extensions)
        assertEquals(mapOf("trace" to "t1"), first.nonStandardFields)
        assertEquals("", errors[1].message)
        assertNull(errors[1].path)
        assertEquals(emptyList<Any>(), parse("null"))
    }
}

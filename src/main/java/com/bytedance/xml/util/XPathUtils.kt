/*
 * XPath helpers that run several expressions against one context item and read node text, plus DOM
 * parsing from strings. selectNodes and selectNodesFromSequence flatten each expression's NodeList
 * into one lazy sequence, in expression order. extractText maps each node to its text, trims it
 * and drops blanks. The selectFirst functions take the first value that remains, so later
 * expressions are evaluated only when earlier ones yield no text. Both parsers build their factory
 * with external entities turned off where supported.
 */
package com.bytedance.xml.util

import com.bytedance.xml.exception.XmlParseException
import com.bytedance.xml.exception.XmlSaxException
import org.w3c.dom.Document
import org.w3c.dom.Node
import org.w3c.dom.NodeList
import org.xml.sax.InputSource
import org.xml.sax.SAXException
import java.io.ByteArrayInputStream
import java.io.StringReader
import javax.xml.parsers.DocumentBuilderFactory
import javax.xml.xpath.XPath
import javax.xml.xpath.XPathConstants

fun XPath.selectNodes(item: Any, vararg expressions: String): Sequence<Node> = selectNodesFromSequence(item, expressions.asSequence())

/**
 * A null evaluation result contributes no nodes to the sequence.
 */
fun XPath.selectNodesFromSequence(item: Any, expressions: Sequence<String>): Sequence<Node> = expressions.flatMap { expression ->
    (evaluate(expression, item, XPathConstants.NODESET) as? NodeList)?.let { nodes ->
        (0 until nodes.length).asSequence().map(nodes::item)
    } ?: emptySequence()
}

private fun XPath.extractText(
    expressions: Sequence<Node>,
    trim: Boolean = true,
    dropEmpty: Boolean = true
) = expressions
    .map { node -> evaluate("./text()", node) }
    .let { list -> if (trim) list.map(String::trim) else list }
    .let { list -> if (dropEmpty) list.filter(String::isNotEmpty) else list }

// Turns off external entity resolution where the parser supports it
private fun newDocumentBuilderFactory(): DocumentBuilderFactory =
    DocumentBuilderFactory.newInstance().apply {
        try {
            setFeature("http://xml.org/sax/features/external-general-entities", false)
        } catch (ignored: Exception) {
        }
        try {
            setFeature("http://xml.org/sax/features/external-parameter-entities", false)
        } catch (ignored: Exception) {
        }
    }

@Throws(XmlParseException::class, XmlSaxException::class)
fun parseDocument(value: String): Document {
    try {
        val builderFactory = newDocumentBuilderFactory()
        val builder = builderFactory.newDocumentBuilder()
        // parse(String) would read the text as a URI; the text itself is the document.
        return builder.parse(InputSource(StringReader(value)))
    } catch (e: SAXException) {
        // SAX errors are wrapped as XmlSaxException; any other failure becomes an
        // XmlParseException that carries the input text.
        throw XmlSaxException(e)
    } catch (e: Throwable) {
        throw XmlParseException(value, e)
    }
}

@Throws(XmlSaxException::class)
fun parseDocumentFromBytes(value: String): Document {
    try {
        // Encodes the string as UTF-8 bytes, and the parser reads them as a stream that use closes
        // afterwards.
        ByteArrayInputStream(value.toByteArray()).use {
            val builderFactory = newDocumentBuilderFactory()
            val builder = builderFactory.newDocumentBuilder()
            return builder.parse(it)
        }
    } catch (e: Throwable) {
        // Every failure here, SAX or not, becomes an XmlSaxException.
        throw XmlSaxException(e)
    }
}

fun XPath.selectFirstTextFromSequence(item: Any, expressions: Sequence<String>) =
    extractText(
        selectNodesFromSequence(item, expressions)
    ).firstOrNull()

fun XPath.selectFirstText(item: Any, expression: String) =
    extractText(
        selectNodes(item, expression)
    ).firstOrNull()

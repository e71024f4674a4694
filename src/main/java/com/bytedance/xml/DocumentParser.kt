/*
 * XmlParser that builds a DOM Document through parseDocument. It returns null for null input and
 * lets parseDocument's exceptions propagate.
 */
package com.bytedance.xml

import com.bytedance.xml.exception.XmlParseException
import com.bytedance.xml.exception.XmlSaxException
import com.bytedance.xml.util.parseDocument
import org.w3c.dom.Document

object DocumentParser : XmlParser {
    @Throws(XmlParseException::class, XmlSaxException::class)
    override fun parse(xml: String?): Document? = xml?.let { parseDocument(it) }
}

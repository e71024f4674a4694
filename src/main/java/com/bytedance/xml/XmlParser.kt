package com.bytedance.xml

import org.w3c.dom.Document

/** Parses XML text into a DOM document (null in, null out). */
interface XmlParser {
    fun parse(xml: String?): Document?
}

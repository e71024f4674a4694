package com.bytedance.xml.exception

/** The XML could not be parsed for a reason other than its syntax; keeps the text that failed. */
class XmlParseException(val xml: String, cause: Throwable) : Exception("cannot parse xml", cause)

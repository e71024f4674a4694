package com.bytedance.xml.exception

/** The XML could not be read as a document (usually the parser's SAXException). */
class XmlSaxException(cause: Throwable) : Exception(cause.message, cause)

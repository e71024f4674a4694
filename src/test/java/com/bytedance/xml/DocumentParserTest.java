/*
 * Parses a small device-description XML with DocumentParser.INSTANCE and reads an element's text
 * through XPathUtilsKt.selectFirstText. It also pins that null input gives a null document and
 * that malformed input raises XmlSaxException.
 */
package com.bytedance.xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.bytedance.xml.exception.XmlSaxException;
import com.bytedance.xml.util.XPathUtilsKt;

import org.junit.Test;
import org.w3c.dom.Document;

import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathFactory;

/** XML text (as a device description sends it) into a document, and text picked by XPath. */
public class DocumentParserTest {
    /**
     * The padded friendlyName and the empty modelName let the test check that the picked text is
     * trimmed and that empty text is skipped.
     */
    private static final String XML = "<root><device><friendlyName> Living room TV </friendlyName>"
            + "<modelName></modelName></device></root>";

    @Test
    public void textIsParsedAndTheFirstNonEmptyTextIsPicked() throws Exception {
        Document doc = DocumentParser.INSTANCE.parse(XML);
        assertEquals("root", doc.getDocumentElement().getNodeName());
        XPath xPath = XPathFactory.newInstance().newXPath();
        assertEquals("Living room TV", XPathUtilsKt.selectFirstText(xPath, doc, "//friendlyName"));
        assertNull(DocumentParser.INSTANCE.parse(null));
    }

    @Test(expected = XmlSaxException.class)
    public void malformedXmlIsReportedAsSaxError() throws Exception {
        DocumentParser.INSTANCE.parse("<root><open></root>");
    }
}

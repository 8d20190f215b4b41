/*
 * Helpers for reading XML feeds with a pull parser that moves one cursor through the document.
 * initParser must run before the cursor methods, which use the parser field; they step onto or
 * past tags, and the boolean helpers turn feed values into flags.
 */
package de.elmenex.messeapp.core.update;

import android.text.Html;

import de.elmenex.messeapp.core.ormlite.SqliteOpenHelper;
import de.elmenex.messeapp.core.tools.CoreUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Base class for XML data parsers.
 * 
 */
public class XmlFeedParser {
    protected SqliteOpenHelper dbHelper;

	protected XmlPullParser parser;

	public XmlFeedParser(SqliteOpenHelper dbHelper) {
		super();
		this.dbHelper = dbHelper;
	}

	/**
	 * opens a buffered reader on the decoded file stream
	 */
	public static Reader openReader(String path) throws IOException {
		// File bytes pass through CoreUtils.wrapDecodingStream and are read as characters in the
		// platform default charset.
		InputStream in = CoreUtils.wrapDecodingStream(new FileInputStream(new File(path)));
		return new BufferedReader(new InputStreamReader(in), CoreUtils.BUFFER_SIZE);
	}

    /**
     * Expects the cursor on the start tag of name and leaves it after the matching end tag. Before
     * HTML decoding, real line breaks are dropped, literal backslash-n becomes a line break, and
     * spaces and tabs after each break and at both ends are removed. An empty element gives an
     * empty string.
     */
    protected String readElementText(String name) throws XmlPullParserException, IOException {
        String text = "";
        int state = parser.next();
        if (!isAtEnd() && state == XmlPullParser.TEXT) {
            text = parser.getText();
            if (text != null) {
                text = text.replace("\n", "").replace("\\n", "\n").replaceAll("\n[ \\t]+", "\n").replaceAll("^[ \\t]+|[ \\t]+$", "");
            }
        }
        skipElement(name);
        return Html.fromHtml(text).toString();
    }

    protected String toBooleanString(String b) {
        // Only "true" in any case gives "1"; null, "1" and everything else give "0", unlike
        // parseBoolean.
        return b == null ? "0" : b.equalsIgnoreCase("true") ? "1" : "0";
    }

    protected boolean parseBoolean(String b) {
        return "true".equalsIgnoreCase(b) || "1".equals(b);
    }

    protected boolean isAtEnd() throws XmlPullParserException {
        return parser.getEventType() == XmlPullParser.END_DOCUMENT;
    }

	/**
	 * sets cursor after end tag
	 */
	protected void skipElement(String elementName) throws XmlPullParserException, IOException {
		// On the matching end tag it only steps past; otherwise it walks tag by tag to the first
		// end tag with this name, and nextTag throws on non-whitespace text on the way.
		if (!isAtEnd()) {
			if (!isEndTagNamed(elementName)) {
				parser.nextTag();
				while (!isEndTagNamed(elementName)) {
					if (isAtEnd()) {
						// unclosed tag
						return;
					}
					parser.nextTag();
				}
			}
			parser.nextTag();
		}
	}

    /**
	 * sets cursor to start tag
	 */
	public void skipToTag(String tagName) throws XmlPullParserException, IOException {
		while (!isAtEnd()) {
			if (isStartTagNamed(tagName)) {
				break;
			}
			parser.nextTag();
		}
	}

    protected boolean isEndTagNamed(String elementName) throws XmlPullParserException {
        return parser.getEventType() == XmlPullParser.END_TAG && elementName.equals(parser.getName());
    }

    protected boolean isStartTagNamed(String elementName) throws  XmlPullParserException {
        return parser.getEventType() == XmlPullParser.START_TAG && elementName.equals(parser.getName());
    }

    protected void initParser(Reader reader) throws IOException, XmlPullParserException {
		// create parser
		XmlPullParserFactory parserFactory = XmlPullParserFactory.newInstance();
		// With namespaces on, getName gives the local name, so tag checks ignore prefixes.
		parserFactory.setNamespaceAware(true);
        parser = parserFactory.newPullParser();
		parser.setInput(reader);
	}
}

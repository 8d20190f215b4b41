/*
 * Wraps an EventXmlParser as a Callable: it parses the document, then clears the parser's DAOs,
 * and returns null.
 */
package de.elmenex.messeapp.core.update.dates;

import java.util.concurrent.Callable;

class ParseCallable implements Callable {
	final EventXmlParser parser;

	ParseCallable(EventXmlParser p) {
		parser = p;
	}

	@Override
	public Object call() throws Exception {
		return runParse();
	}

	public Void runParse() throws Exception {
		parser.parseDocument();
		parser.clearDaos();
		return null;
	}
}

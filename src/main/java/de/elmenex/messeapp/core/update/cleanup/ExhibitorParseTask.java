/*
 * Wraps an ExhibitorParser so its parseDocument call can run as a Callable, for example on an
 * executor.
 */
package de.elmenex.messeapp.core.update.cleanup;

import java.util.concurrent.Callable;

class ExhibitorParseTask implements Callable<Void> {

	final ExhibitorParser parser;

	ExhibitorParseTask(ExhibitorParser parser) {
		this.parser = parser;
	}

	@Override
	public Void call() throws Exception {
		parser.parseDocument();
		return null;
	}

}

/*
 * SearchBar invokes this with the trimmed text after each edit, including an empty string when
 * cleared.
 */
package de.elmenex.messeapp.core.tools.lists;

public interface SearchListener
{
	public void onSearchTextChanged(String userInput);
}

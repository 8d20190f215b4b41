/*
 * Mutable holder for one request's outcome; the communicator sets status on every path.
 */
package de.elmenex.messeapp.core.match;

import de.elmenex.messeapp.core.ormlite.person.Person;

import java.util.List;
import java.util.Map;

class MatchResult {
  public Person person;
  public List<String> interests;
  public Map<Person, List<String>> matches;
  public MatchStatus status;
}

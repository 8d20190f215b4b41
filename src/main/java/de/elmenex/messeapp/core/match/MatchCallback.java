/*
 * Callbacks for the outcome of asynchronous match requests. Each request kind has one success
 * method and one failure method, and the failure methods carry a MatchStatus.
 */
package de.elmenex.messeapp.core.match;

import de.elmenex.messeapp.core.ormlite.person.Person;

import java.util.List;
import java.util.Map;

/**
 * Ruckgaben der REST-Response
 */
public interface MatchCallback {

  void onProfileCreated(Person person);

  void onProfileConnected(Person person, List<String> interestIds, String personSecret);

  void onMatchesFound(Map<Person, List<String>> matches);

  void onCreateFailed(MatchStatus status);

  void onConnectFailed(MatchStatus status);

  void onMatchesFailed(MatchStatus status);
}

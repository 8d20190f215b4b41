/*
 * Request kinds that choose the progress text and the callback routing.
 */
package de.elmenex.messeapp.core.match;

enum MatchRequestType {
  CREATE,
  CONNECT,
  UPDATE,
  GET_MATCHES,
  SEND_MAIL
}

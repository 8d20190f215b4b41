/*
 * Outcomes of a portal exchange, passed from VmpCommunicator to VmpCallback.
 */
package de.elmenex.messeapp.core.vmp;

// Webservice connection
public enum VmpResult 
{
	OK,
	WRONG_CREDENTIALS,
	NOT_LOGGED_IN,
	CONNECTION_TIMEOUT,
	INTERNAL_ERROR
}

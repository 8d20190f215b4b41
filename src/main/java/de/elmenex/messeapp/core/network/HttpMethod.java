/*
 * The HTTP request methods the code can choose between: GET and POST.
 */
package de.elmenex.messeapp.core.network;

public enum HttpMethod {
	GET, POST;
}

/*
 * Thrown inside DownloadFileNode's copy loop to leave it once the node is cancelled.
 */
package de.elmenex.messeapp.core.update.download;

public class UpdateCancelledException extends Exception {

    private static final long serialVersionUID = 5209788603391580662L;

}

/*
 * Receiver of the outcome of a portal request made by VmpCommunicator.
 */
package de.elmenex.messeapp.core.vmp;

public interface VmpCallback 
{
    public void onResult(VmpResult result);
}

/*
 * Three-way switch whose string value is what InformationStore stores and compares.
 */
package de.elmenex.messeapp.core.tools;

public enum SwitchState {
	
	ON 		("1"), 
	OFF		("0"), 
	DEFAULT	("-1");
	
	String value;
	
	SwitchState(String value) {
	    this.value = value;
	}
}

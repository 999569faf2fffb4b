// Stand-in for the agent's collector API (com.ibm.jac), which no registry serves:
// a message returned by a collector, a name and its rows.
package com.ibm.jac;

import java.util.Vector;

public class Message {
	
	private final String name;
	private final Vector dataVector = new Vector();
	
	public Message(String name) {
		
		this.name = name;
	}
	
	public String getName() {
		
		return name;
	}
	
	public Vector getDataVector() {
		
		return dataVector;
	}
}

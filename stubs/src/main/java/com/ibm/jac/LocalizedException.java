// Stand-in for the agent's collector API (com.ibm.jac), which no registry serves:
// an exception that carries a message id and its text formatted with its arguments.
package com.ibm.jac;

import java.text.MessageFormat;

public class LocalizedException extends Exception {
	
	private final String id;
	
	// The catalog is the agent's: the default text is used.
	public LocalizedException(String id, String catalog, String text, Object[] args) {
		
		super(MessageFormat.format(text, args));
		this.id = id;
	}
	
	public String getId() {
		
		return id;
	}
}

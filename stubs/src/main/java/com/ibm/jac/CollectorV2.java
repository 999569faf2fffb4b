// Stand-in for the agent's collector API (com.ibm.jac), which no registry serves:
// only what the collectors here use. Logging goes to java.util.logging.
package com.ibm.jac;

import java.text.MessageFormat;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

public abstract class CollectorV2 {
	
	private static final Logger LOGGER = Logger.getLogger("com.ibm.jac");
	
	public abstract String[] getCompatibleOS();
	
	public abstract int getReleaseNumber();
	
	public abstract String getDescription();
	
	public abstract Vector getParameters();
	
	public abstract CollectorTable[] getTables();
	
	public abstract Message[] executeV2();
	
	protected void entry(Object source, String method) {
		
		LOGGER.entering(source.getClass().getName(), method);
	}
	
	protected void exit(Object source, String method) {
		
		LOGGER.exiting(source.getClass().getName(), method);
	}
	
	protected void stackTrace(Exception exc, Object source, String method) {
		
		LOGGER.logp(Level.WARNING, source.getClass().getName(), method, exc.toString(), exc);
	}
	
	// The catalog is the agent's: the default text is used.
	protected void logMessage(String id, String catalog, String text, Object[] args) {
		
		LOGGER.warning(id + " " + MessageFormat.format(text, args));
	}
	
	// An error message is named by the message id and holds the formatted text as its one row.
	protected Message errorMessage(LocalizedException exc) {
		
		Message message = new Message(exc.getId());
		message.getDataVector().addElement(new Object[] { exc.getMessage() });
		return message;
	}
	
	protected Message errorMessage(String id, String catalog, String text, Object[] args) {
		
		return errorMessage(new LocalizedException(id, catalog, text, args));
	}
	
	// A table that the collector returns: its columns in order; the name is the agent's to use.
	public static class CollectorTable {
		
		private final Vector columns = new Vector();
		
		public CollectorTable(String name) {
		}
		
		public void addColumn(Column column) {
			
			columns.addElement(column);
		}
		
		public Vector getColumns() {
			
			return columns;
		}
		
		// A column: its type is a java.sql.Types code; the type and length are the agent's to use.
		public static class Column {
			
			private final String name;
			
			public Column(String name, int type, int length) {
				
				this.name = name;
			}
			
			public String getName() {
				
				return name;
			}
		}
	}
}

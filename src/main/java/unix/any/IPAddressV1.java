package unix.any;

import com.ibm.jac.CollectorV2;
import com.ibm.jac.LocalizedException;
import com.ibm.jac.Message;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

public class IPAddressV1 extends CollectorV2 {
	
	private static final int RELEASE = 3;
	private static final String[] TABLENAME = { "UNIX_ADAPTER_INFO_V1", "UNIX_IP_ADDRESS_CONFIG_V1" };
	private static final String DESCRIPTION = "Description: Returns information regarding the IP Addresses configured on the client machine.\n" +
    										  "Commands: On AIX 'ifconfig -a', 'netstat -in', on Linux and Solaris 'ifconfig -a', on HP-UX 'netstat -in', 'lanscan' and 'ifconfig interface-name'.\n";
	private static final String[] COMPATIBLE_OS = { "AIX", "HP-UX", "LINUX", "SUNOS" };
	/**
	 * The column order must match the array indexes used by the parsers. Adapter rows use 0
	 * ADAPTER, 1 MAC_ADDRESS and 2 FLAGS. Address rows use 0 ADAPTER, 1 INET_ADDRESS, 2 NETMASK
	 * and 3 BROADCAST_ADDRESS.
	 */
	private static final CollectorTable.Column[][] TABLE_DEFINITION = { { new CollectorTable.Column("ADAPTER", 12, 50),
																		   new CollectorTable.Column("MAC_ADDRESS", 12, 18),
																		   new CollectorTable.Column("FLAGS", 12, 512) },
																		   
  																		{ new CollectorTable.Column("ADAPTER", 12, 50),
   																		   new CollectorTable.Column("INET_ADDRESS", 12, 128),
   																		   new CollectorTable.Column("NETMASK", 12, 128),
																		   new CollectorTable.Column("BROADCAST_ADDRESS", 12, 128) } };
	
	// The full class name of the collector. This is used in log messages.
	private final String COLLECTOR_NAME = this.getClass().getName();
	
	// The name of the messages catalog.
	private static final String COMMON_MESSAGE_CATALOG = "com.ibm.jac.msg.CollectorMessages";
	
	// Note: executeV2() is the name of the method which is executed. This is used for logging.
	private static final String EXECUTE_METHOD_NAME = "executeV2()";
	
	// Commands
	private static final String CMD_IFCONFIG = "ifconfig ";
	private static final String CMD_IFCONFIG_ALL = CMD_IFCONFIG + "-a";
	private static final String CMD_NETSTAT = "netstat -in";
	private static final String CMD_LANSCAN = "lanscan";
	
	// Command tokens
	private static final String UX_TOKEN_NETMASK = "netmask";
	private static final String UX_TOKEN_BROADCAST = "broadcast";
	private static final String UX_TOKEN_FLAGS = "flags";
	private static final String IPv4_TOKEN = "inet";
	private static final String IPv6_TOKEN = "inet6";
	
	// Column counts of the two tables
	private static final int ADAPTER_TABLE_SIZE = 3;
	private static final int IPADDRESS_TABLE_SIZE = 4;
	
	public String[] getCompatibleOS() {
		
		return COMPATIBLE_OS;
	}
	
	public int getReleaseNumber() {
		
		return RELEASE;
	}
	
	public String getDescription() {
		
		return DESCRIPTION;
	}
	
	public Vector getParameters() {
		
		return new Vector();
	}
	
	public CollectorTable[] getTables() {
		
		CollectorTable[] table = new CollectorTable[TABLENAME.length];
		for (int i = 0; i < TABLENAME.length; i++) {
			table[i] = new CollectorTable(TABLENAME[i]);
			for (int j = 0; j < TABLE_DEFINITION[i].length; j++) {
				table[i].addColumn(TABLE_DEFINITION[i][j]);
			}
		}
		return table;
	}
	
	// Driver method
	public Message[] executeV2() {
		
		// This is variable is returned by this method. It changes depending on the success or failure of the code.
		Message[] message = null;
		
		try {
			
			// Local entry/exit logging
			entry(this, EXECUTE_METHOD_NAME);
			
			// Get a collector table for every table returned by this collector.
			CollectorTable[] table = getTables();
			
			// Create two data structures.
			// data: A concrete representation of the data that will be returned to the API.
			// message: - A message for every table that is being returned.
			Vector[] data = new Vector[TABLENAME.length];
			message = new Message[TABLENAME.length];
			
			// Populate the data Vectors with the names of the columns for which values will be added to. 
			for (int i = 0; i < TABLENAME.length; i++) {
				// Row 0 of each data vector holds the column names, and parsed rows follow it.
				message[i] = new Message(TABLENAME[i]);
				
				// Get a collection of all columns for the current table.
				data[i] = table[i].getColumns();
				
				// Create an array to hold the name of every column.
				String[] columnName = new String[data[i].size()];
				
				// Populate the column names array with every column's name.
				for (int j = 0; j < data[i].size(); j++) {
					columnName[j] = ((CollectorTable.Column)data[i].elementAt(j)).getName();
				}
				
				// Add the column names array as an index element in the dataVector.
				message[i].getDataVector().addElement(columnName);
			}
			
			// Get the operating system running on this machine.
			String os = System.getProperty("os.name");
			
			// This collector only fetches information on certain operating systems.
			if (os.equalsIgnoreCase("AIX")) {
				// message[0] receives adapter rows and message[1] receives address rows. Any other
				// os.name returns only the header rows.
				getAixIPAddress(message[0], message[1]);
			} else if (os.equalsIgnoreCase("SUNOS")) {
				getSunOSIPAddress(message[0], message[1]);
			} else if (os.equalsIgnoreCase("HP-UX")) {
				getHPUXIPAddress(message[0], message[1]);
			} else if (os.equalsIgnoreCase("LINUX")) {
				getLinuxIPAddress(message[0], message[1]);
			}

		} catch (LocalizedException localExc) {
			
			// For a localized exception, return an array containing the message already formatted.
			Message errorMessage = errorMessage(localExc);
			// Any exception replaces both tables with a single error message.
			message = new Message[] { errorMessage };
			
		} catch (Exception exc) {
			
			// For any other type of exception: log a stacktrace and return a generic 
			// localized message containing the name of the exception.
			stackTrace(exc, this, EXECUTE_METHOD_NAME);
			String exceptionType = exc.getClass().getName();
			
			Message errorMessage = errorMessage("HCVHC0000E", COMMON_MESSAGE_CATALOG,
					"The {0} collector encountered an exception in the {1} method. The following exception was not handled: {2}.",
					new Object[] { COLLECTOR_NAME, EXECUTE_METHOD_NAME, exceptionType });
			
			message = new Message[] { errorMessage };
			
		} finally {
			
			// Local entry/exit logging.  This is in the finally block to ensure that this gets logged if an 
			// unexpected exception or error occurs.
			exit(this, EXECUTE_METHOD_NAME);
		}
		
		return message;
	}
	
	// Retrieves the IP information for the IBM AIX platform
	private void getAixIPAddress(Message adapterInfo, Message ipInfo) throws LocalizedException {
		
		// Script output
		ArrayList output = null;
		
		// Script output properties
		int outputSize = 0;
		String currentLine = null;
		
		// MAC Address Table
		Hashtable macAddress = null;
		
		// Tokenizer for each line of the output
		StringTokenizer tokenizer = null;
		
		// Current token
		String nextToken = null;
		
		// variables
		String adapterName = null;
		Object[] columns = null;
		
		try {
		
			// Local entry/exit logging
			entry(this, "getAixIPAddress()");
			
			// Generate the MAC address table
			macAddress = getAixMacAddress();
		
			// Execute "ifconfig -a" to retrieve information on every adapter on the machine
			output = executeCommand(CMD_IFCONFIG_ALL);
			outputSize = output.size();
			
			for (int row = 0; row < outputSize; row++) {
				
				currentLine = (String)output.get(row);
				
				// Blank lines are skipped because nextToken would throw on them.
				if (currentLine.equals("") == false) {
					
					tokenizer = new StringTokenizer(currentLine);
					
					nextToken = tokenizer.nextToken();
					
					// Example: 'en0:'
					if (nextToken.charAt(nextToken.length() - 1) == ':') {
						
						adapterName = nextToken.substring(0, nextToken.length() - 1);
						// A null lookup leaves the MAC column null.
						columns = new Object[ADAPTER_TABLE_SIZE];
						columns[0] = adapterName;
						// Example: '00-11-22-33-44-55'
						columns[1] = formatMacAddress((String)macAddress.get(adapterName));
						// Example: flags=...<UP,BROADCAST,RUNNING>
						if (tokenizer.hasMoreTokens()) {
							getDeviceFlags(tokenizer.nextToken(), columns);
						}
						adapterInfo.getDataVector().addElement(columns);
						
					} else if (adapterName != null) {
						
						// Examples: 'inet <address> netmask 0xffffff00
						// broadcast <address>' or 'inet6 fe80::250:daff::6124/64'
						if (nextToken.equalsIgnoreCase(IPv4_TOKEN) ||
								nextToken.equalsIgnoreCase(IPv6_TOKEN)) {
							
							columns = new Object[IPADDRESS_TABLE_SIZE];
							columns[0] = adapterName;
							getUnixAddresses(currentLine, columns);
							ipInfo.getDataVector().addElement(columns);
						}
					}
				}
			}
			
		} finally {
			
			// Local entry/exit logging
			exit(this, "getAixIPAddress()");
		}
	}
	
	// --------- Sun Solaris ---------
	private void getSunOSIPAddress(Message adapterInfo, Message ipInfo) throws LocalizedException {
		
		// Script output
		ArrayList output = null;
		
		// Script output properties
		int outputSize = 0;
		String currentLine = null;
		
		// Tokenizer for each line of the output
		StringTokenizer tokenizer = null;
		
		// Current token
		String nextToken = null;
		
		// variables
		String adapterName = null;
		Object[] columns = null;
		Object[] addressColumns = null;
		
		try {
			
			// Local entry/exit logging
			entry(this, "getSunOSIPAddress()");
			
			// Execute "ifconfig -a" to retrieve information on every adapter on the machine
			output = executeCommand(CMD_IFCONFIG_ALL);
			outputSize = output.size();
			
			for (int row = 0; row < outputSize; row++) {
				
				currentLine = (String)output.get(row);
				
				if (currentLine.equals("") == false) {
					
					tokenizer = new StringTokenizer(currentLine);
					
					nextToken = tokenizer.nextToken();
					
					// Example: 'hme0:'
					if (nextToken.charAt(nextToken.length() - 1) == ':') {
						
						adapterName = nextToken.substring(0, nextToken.length() - 1);
						columns = new Object[ADAPTER_TABLE_SIZE];
						columns[0] = adapterName;
						// The second token holds the flags, such as
						// flags=1000843<UP,BROADCAST,RUNNING>.
						if (tokenizer.hasMoreTokens()) {
							getDeviceFlags(tokenizer.nextToken(), columns);
						}						
					} else if (adapterName != null) {
						
						// Examples: 'inet <address> netmask 0xffffff00
						// broadcast <address>' or 'inet6 fe80::250:daff::6124/64'
						if (nextToken.equalsIgnoreCase(IPv4_TOKEN) ||
								nextToken.equalsIgnoreCase(IPv6_TOKEN)) {
							
							addressColumns = new Object[IPADDRESS_TABLE_SIZE];
							addressColumns[0] = adapterName;
							getUnixAddresses(currentLine, addressColumns);
							ipInfo.getDataVector().addElement(addressColumns);
							// The adapter row is added only when an address line follows its
							// header line, and it is added again for each such line. Adapters with
							// no inet or inet6 line are left out. The vector holds the array
							// itself, so a later ether line still fills columns[1] of the row
							// already added.
							if (columns != null) {
								adapterInfo.getDataVector().addElement(columns);
							}
						} else if (nextToken.equalsIgnoreCase("ether")) {
							
							// Example: '00-11-22-33-44-55'
							// The mac address for solaris is split up by colons and each byte is written
							// using one hex digit if its number is less than '10'. We therefore have to
							// to write additional zeros if necessary and replace the ':' with '-'       
							// to be consistent with AIX and HP-UX.                                     
							if (tokenizer.hasMoreTokens() && columns != null) {
								nextToken = tokenizer.nextToken();
								// Example: 0:3:ba:1:2:3 becomes 0-3-ba-1-2-3, which is padded to
								// 00-03-ba-01-02-03.
								columns[1] = formatMacAddress(nextToken.replace(':', '-'));
							}
						}
					}
				}
			}
				
		} finally {
			
			// Local entry/exit logging
			exit(this, "getSunOSIPAddress()");
		}
		
	}
	// --------- HP-UX ---------
	private void getHPUXIPAddress(Message adapterInfo, Message ipInfo) throws LocalizedException {
		
		// Script output
		ArrayList output = null;
		
		// Script output properties
		ArrayList adapterList = null;
		int adapterListSize = 0;
		int outputSize = 0;
		String currentLine = null;
		
		// MAC Address Table
		Hashtable macAddress = null;
		
		// Tokenizer for each line of the output
		StringTokenizer tokenizer = null;
		
		// Current token
		String nextToken = null;
		
		// variables
		String adapterName = null;
		int position = -1;
		Object[] columns = null;
		
		try {
			
			// Local entry/exit logging
			entry(this, "getHPUXIPAddress()");
			
			// Generate the adapter list using the output of "netstat -in"
			adapterList = getAdapterList();
			
			// Generate the MAC Address table from the output of "lanscan"
			macAddress = getHPUXMacAddress();
			
			// Get the size of the adapterList
			adapterListSize = adapterList.size();
			
			// Runs 'ifconfig <name>' once for every name from netstat, in order. A non-zero exit
			// from any of them throws and ends the whole collection.
			for (int i = 0; i < adapterListSize; i++) {
				
				// Execute "ifconfig <interface name>" for every adapter in the list
				output = executeCommand(CMD_IFCONFIG + adapterList.get(i));
				outputSize = output.size();
				
				for (int row = 0; row < outputSize; row++) {
					
					currentLine = (String)output.get(row);
					
					if (currentLine.equals("") == false) {
						
						tokenizer = new StringTokenizer(currentLine);
						
						nextToken = tokenizer.nextToken();
						
						// Examples: 'lo0:', 'lan1:', 'lan2:flags'
						if ((position = nextToken.lastIndexOf(":")) != -1) {
							
							columns = new Object[ADAPTER_TABLE_SIZE];
							adapterName = nextToken.substring(0, position);
							columns[0] = adapterName;
							// Example: '00-11-22-33-44-55'
							columns[1] = formatMacAddress((String)macAddress.get(adapterName));
							// Example: flags=...<UP,BROADCAST,RUNNING>
							if (tokenizer.hasMoreTokens()) {
								getDeviceFlags(tokenizer.nextToken(), columns);
							}
							adapterInfo.getDataVector().addElement(columns);
							
						} else if (adapterName != null) {
							
							// Examples: 'inet <address> netmask 0xffffff00
							// broadcast <address>' or 'inet6 fe80::250:daff::6124/64'
							if (nextToken.equalsIgnoreCase(IPv4_TOKEN) ||
									nextToken.equalsIgnoreCase(IPv6_TOKEN)) {
								
								columns = new Object[IPADDRESS_TABLE_SIZE];
								columns[0] = adapterName;
								getUnixAddresses(currentLine, columns);
								ipInfo.getDataVector().addElement(columns);
							}
						}
					}
				}
			}
			
		} finally {
			
			// Local entry/exit logging
			exit(this, "getHPUXIPAddress()");
		}
	}
	
	// --------- Linux ---------
	private void getLinuxIPAddress(Message adapterInfo, Message ipInfo) throws LocalizedException {
		
		// Script output
		ArrayList output = null;
		
		// Script output properties
		int outputSize = 0;
		String currentLine = null;
		String currentLineUpperCase = null;
		StringTokenizer tokenizer = null;
		String nextToken = null;
		
		// variables
		String adapterName = null;
		int position = -1;
		Object[] columns = null;
		Object[] addressColumns = null;
		
		try {
			
			// Local entry/exit logging
			entry(this, "getLinuxIPAddress()");
			
			// Execute "ifconfig -a" to retrieve information on every adapter on the machine
			output = executeCommand(CMD_IFCONFIG_ALL);
			outputSize = output.size();
			
			for (int row = 0; row < outputSize; row++) {
				
				currentLine = (String)output.get(row);
				
				if (currentLine.equals("") == false) {
					
					currentLineUpperCase = currentLine.toUpperCase();
					
					// Get the first token
					tokenizer = new StringTokenizer(currentLine);
					nextToken = tokenizer.nextToken();
					
					if (currentLineUpperCase.indexOf("LINK ENCAP") > -1) {
						
						// A 'Link encap' line starts a new adapter. The columns variable is set
						// here before adapterName is, so the MTU branch below never sees it null.
						columns = new Object[ADAPTER_TABLE_SIZE];
						// Example: device interface
						adapterName = nextToken;
						columns[0] = adapterName;
						// Example: '00-11-22-33-44-55'
						if ((position = currentLineUpperCase.indexOf("HWADDR ")) != -1) {
							// Adds 7, the length of "HWADDR ", and takes the rest of the line,
							// which executeCommand has already trimmed. Example: 'HWaddr
							// 00:1A:2B:3C:4D:5E' gives 00-1A-2B-3C-4D-5E.
							columns[1] = formatMacAddress(currentLine.substring(position + 7).replace(':', '-'));
						}
					} else if (adapterName != null) {
						
						// Examples: 'inet addr:<address> Bcast:<address> Mask:255.255.255.0'
						// or 'inet6 addr: fe80::250:daff::6124/64'
						if (nextToken.equalsIgnoreCase(IPv4_TOKEN) ||
								nextToken.equalsIgnoreCase(IPv6_TOKEN)) {
							
							addressColumns = new Object[IPADDRESS_TABLE_SIZE];
							addressColumns[0] = adapterName;
							getLinuxAddresses(currentLine, addressColumns);
							ipInfo.getDataVector().addElement(addressColumns);
						} else if ((position = currentLineUpperCase.indexOf("MTU")) != -1) {
							// Line which contains device flags
							columns[2] = currentLine.substring(0, position).trim().replace(' ', ',');
							adapterInfo.getDataVector().addElement(columns);
						}
					}
				}
			}
			
		} finally {
			
			// Local entry/exit logging
			exit(this, "getLinuxIPAddress()");
		}
		
	}
	
	// Gets the MAC addresses from the output of the "lanscan" command
	private Hashtable getHPUXMacAddress() throws LocalizedException {
		
		// Script output
		ArrayList output = null;
		
		// MAC Address Table
		Hashtable macAddress = new Hashtable();
		
		// Script output properties
		int outputSize = 0;
		String currentLine = null;
		StringBuffer adapterMacAddress = null;
		
		// MAC address properties
		String stationAddress = null;
		
		// adapter name
		String adapterName = null;
		
		// Tokenizer for each line of the output
		StringTokenizer tokenizer = null;
		
		try {
			
			// Local entry/exit logging
			entry(this, "getHPUXMacAddress()");
			
			// Execute "lanscan" to get the MAC addresses for every adapter on the machine
			output = executeCommand(CMD_LANSCAN);
			outputSize = output.size();
			
			// The first two lines of the lanscan command do not contain information on MAC addresses.
			for (int row = 2; row < outputSize; row++) {
				
				currentLine = (String)output.get(row);
				
				tokenizer = new StringTokenizer(currentLine);
				
				// Only rows with at least five tokens are parsed. The fifth token is taken as the
				// adapter name and becomes the key used by getHPUXIPAddress.
				if (tokenizer.countTokens() >= 5) {
					
					// token is the HW_Path.  It is not used.
					tokenizer.nextToken();
					
					stationAddress = tokenizer.nextToken();
					
					// Strip the two-character prefix of a 14 character station address.
					if (stationAddress.length() == 14) {
						// Example: 0x00306E4A1B2C (14 characters) becomes 00306E4A1B2C.
						stationAddress = stationAddress.substring(2);
					}
					
					adapterMacAddress = new StringBuffer();
					
					// The "lanscan" command does not separate the mac address with any special characters.
					// Each pair of numbers is inserted between two dashes.
					for (int i = 0; i < 12; i += 2) {
						adapterMacAddress.append(stationAddress.substring(i, i + 2));
						if (i != 10) {
							adapterMacAddress.append("-");
						}
					}
					
					// The next two tokens are not used.
					tokenizer.nextToken();
					tokenizer.nextToken();
					
					// Retrieve the adapter name
					adapterName = tokenizer.nextToken();
					
					// Set the adapter name and its MAC address in the Hashtable
					macAddress.put(adapterName, adapterMacAddress.toString());
					
				} else {
					logMessage("HCVHC0032W", COMMON_MESSAGE_CATALOG,
							"Unexpected output was returned by the {0} command. The unexpected output was: {1}.",
							new Object[] { CMD_LANSCAN, currentLine });
				}
			}
			
		} finally {
			
			// Local entry/exit logging
			exit(this, "getHPUXMacAddress()");
		}
		
		return macAddress;
		
	}
	
	// Generates an adapter list based on the output of "netstat -in"
	private ArrayList getAdapterList() throws LocalizedException {
		
		// Script output
		ArrayList output = null;
		
		// Adapter list
		ArrayList adapterList = new ArrayList();
		
		// Token and output size
		StringTokenizer tokenizer = null;
		int outputSize = 0;
		String currentLine = null;
		
		try {
			
			// Local entry/exit logging
			entry(this, "getAdapterList()");
			
			// Execute the "netstat" command to list the adapters.
			output = executeCommand(CMD_NETSTAT);
			outputSize = output.size();
			// Start from row 1 as the first line of the output contains headers.
			for (int i = 1; i < outputSize; i++) {
				currentLine = (String)output.get(i);
				tokenizer = new StringTokenizer(currentLine);
				// This element must contain at least 4 tokens, the first being the adapter name.
				if (tokenizer.countTokens() < 4) {
					logMessage("HCVHC0032W", COMMON_MESSAGE_CATALOG,
							"Unexpected output was returned by the {0} command. The unexpected output was: {1}.",
							new Object[] { CMD_NETSTAT, currentLine });
				} else {
					adapterList.add(tokenizer.nextToken());
				}
			}
		} finally {
			// Local entry/exit logging
			exit(this, "getAdapterList()");
		}
		
		return adapterList;
		
	}
	
	// Get the MAC addresses from the output of netstat -in on AIX systems.
	private Hashtable getAixMacAddress() throws LocalizedException {
		
		// MAC Address Table
		Hashtable macAddress = new Hashtable();
		
		// Tokenizer for each line of the output
		StringTokenizer tokenizer = null;
		
		// Script output
		ArrayList output = null;
		
		// Script output properties
		int outputSize = 0;
		String currentLine = null;
		
		// MAC address properties
		String adapterName = null;
		String token = null;
		StringTokenizer macTokenizer = null;
		
		try {
			
			// Local entry/exit logging
			entry(this, "getAIXMacAddress()");
			
			// Execute "netstat -in" command
			output = executeCommand(CMD_NETSTAT);
			outputSize = output.size();
			
			for (int row = 0; row < outputSize; row++) {
				
				currentLine = (String)output.get(row);
				
				tokenizer = new StringTokenizer(currentLine);
				
				// Rows with three tokens or fewer are logged and skipped.
				if (tokenizer.countTokens() > 3) {
					
					// The first element in the tokenizer is the adapter name.
					adapterName = tokenizer.nextToken();
					
					// Skip the second token.
					tokenizer.nextToken();
					
					// Skip the third token.
					tokenizer.nextToken();
					
					// The MAC address is part of this token
					token = tokenizer.nextToken();
					
					macTokenizer = new StringTokenizer(token, ".");
					
					// Only a six-part dotted token is taken as a MAC address. IP address rows have
					// four parts, and the header's 'Address' has one, so both are skipped.
					// Example: 0.11.22.33.44.55 becomes 0-11-22-33-44-55, which formatMacAddress
					// pads.
					if (macTokenizer.countTokens() == 6) {
						macAddress.put(adapterName, token.replace('.', '-'));
					}
					
				} else {
					logMessage("HCVHC0032W", COMMON_MESSAGE_CATALOG,
							"Unexpected output was returned by the {0} command. The unexpected output was: {1}.",
							new Object[] { CMD_NETSTAT, currentLine });
				}
			}
			
		} finally {
			
			// Local entry/exit logging
			exit(this, "getAIXMacAddress()");
		}
		
		return macAddress;
	}
	
	// Generates a collection of every line which was displayed in the output of the script and returns it.
	// If an error occurs, this method will throw a LocalizedException to the calling method.
	private ArrayList executeCommand(String command) throws LocalizedException {
		
		// Readers for the standard output and error streams of the process.
		BufferedReader in = null;
		BufferedReader err = null;
		String error = null;
		
		// proc: The command will execute in this process.
		Process proc = null;
		
		// This is a shell argument array.
		int procExitValue = 0;
		StringBuffer errorCollector = new StringBuffer();
		// The command runs through /bin/sh, so it may contain arguments. LANG=C keeps the keywords
		// the parsers look for in a fixed form.
		String[] script = { "/bin/sh", "-c", " LANG=C " + command };
		
		try {
			
			// Local entry/exit logging
			entry(this, "executeCommand()");
			
			// The command runs with LANG=C so that its output can be parsed.
			
			try {
				
				proc = Runtime.getRuntime().exec(script);
				
			} catch (Exception e) {
				
				stackTrace(e, this, "executeCommand()");
				throw new LocalizedException("HCVHC0006E", COMMON_MESSAGE_CATALOG,
						"An error occurred running the {0} command.",
						new Object[] { command });
				
			}
			
			try {
				
				// Note: Process.getInputStream() means that you want to read the process output.
				in = new BufferedReader(new InputStreamReader(proc.getInputStream()));
				err = new BufferedReader(new InputStreamReader(proc.getErrorStream()));
				
				String line;
				ArrayList lines = new ArrayList();
				
				while ((line = in.readLine()) != null) {
					// Lines are trimmed, so the callers see the adapter name or keyword as the
					// first token. Blank lines stay as "" and the callers skip them.
					lines.add(line.trim());
				}
				
				// proc.waitFor() waits until the process is finished before returning a value.
				procExitValue = proc.waitFor();
				
				// Standard error is read only when the exit code is not zero, and it becomes part
				// of the error message.
				if (procExitValue != 0) {	
					while(null != (error = err.readLine())) { 
						errorCollector.append(error).append("\n"); 
					}				
					throw new LocalizedException("HCVHC0004E", COMMON_MESSAGE_CATALOG,
							"The {0} command returned the following error message: {1}.",
							new Object[] { command, errorCollector.toString() });
				}
				
				return lines;
				
				
			}
			// A command that failed has its own message
			catch (LocalizedException e) {
				// Rethrown as it is, so the generic catch below does not replace it with
				// HCVHC0007E.
				throw e;
			}
			// Unexpected Exception occurs
			catch (Exception e) {
				
				stackTrace(e, this, "executeCommand()");
				throw new LocalizedException("HCVHC0007E",
						COMMON_MESSAGE_CATALOG, "An error occurred while reading the output from the {0} command.",
						new Object[] { command });
				
			}
			
		} finally {
			
			// This block will close the BufferedReader, even if a LocalizedException occurs.
			try {
				if (in != null) {
					in.close();
				}
				if (err != null) {
					err.close();
				}
				if (proc != null) {
					// The streams are closed and the process destroyed on every path. Errors while
					// closing are ignored, so they cannot hide the exception that is already being
					// thrown.
					proc.destroy();
				}
			} catch (Exception e) {
			}
			
			// Local entry/exit logging
			exit(this, "executeCommand()");
		}
	}
	
	// Generates the IP Address, netmask and broadcast address for the current adapter.
	private void getUnixAddresses(String currentLine, Object[] columns) {
		
		// Token
		StringTokenizer tokenizer = new StringTokenizer(currentLine);
		String token = null;
		
		// Keyword: inet, inet6, netmask or broadcast
		String keyword = null;
		
		// Variables which are used for the conversion of a prefix to a netmask if current IP is IPv6.
		String prefix = null;
		String netmask = null;
		
		// Properties required to generate IPv6 netmasks
		int slash = 0;
		int prefixBits = 0;
		int fullHalfBytes = 0;
		int netmaskArrayIndex = 0;
		
		// Local entry/exit logging
		entry(this, "getUnixAddresses()");
		
		while (tokenizer.countTokens() > 1) {
			
			keyword = tokenizer.nextToken();
			token = tokenizer.nextToken();
			if (keyword.equalsIgnoreCase(IPv4_TOKEN)) {
				columns[1] = token;
			} else if (keyword.equalsIgnoreCase(IPv6_TOKEN)) {
				// The AIX, HP-UX and Solaris implementations of 'ifconfig' or 'netstat'
				// returns the IPv6 address followed by a '/' and a prefix.  The prefix
				// value is not readily usable when creating a netmask.  This value      
				// needs to be converted to a hexadecimal value first.                   
				if ((slash = token.indexOf("/")) != -1) {
					netmask = "";
					columns[1] = token.substring(0, slash);
					prefix = token.substring(slash + 1);
					// A prefix that is not a number throws NumberFormatException, which reaches
					// the generic handler in executeV2 and replaces both tables with one error
					// message.
					prefixBits = Integer.parseInt(prefix);
					// Each hex digit covers 4 prefix bits. Example: /10 gives fullHalfBytes 2 and
					// prefixBits 2, so "ff", then 'c' (1100), then one '0' to finish the group:
					// "ffc0::".
					fullHalfBytes = prefixBits / 4;
					prefixBits = prefixBits % 4;
					// Generate the netmask based upon the prefix.
					while (true) {
						if (netmaskArrayIndex == fullHalfBytes) {
							switch (prefixBits) {
							// With no leftover bits, the decrement cancels the increment below, so
							// no extra digit is written. A prefix on a group boundary then ends in
							// "::" (/0 gives "::"), and /128 gives eight "ffff" groups with no
							// suffix.
							case 0:
								if (netmaskArrayIndex % 4 != 0) {
									netmask += "0";
								} else {
									netmaskArrayIndex--;
								}
								break;
							case 1:
								netmask += "8";
								break;
							case 2:
								netmask += "c";
								break;
							case 3:
								netmask += "e";
							}
							netmaskArrayIndex++;
							// We've reached the end of the bit string.  Fill the remainder of the netmask with zeros.
							while (netmaskArrayIndex % 4 != 0) {
								netmask += "0";
								netmaskArrayIndex++;
							}
							if (netmaskArrayIndex != 32) {
								// Ends the mask with "::" after a partial group, or only one more
								// ':' when a group separator was already written.
								netmask += netmask.endsWith(":") ? ":" : "::";
							}
							columns[2] = netmask;
							break;
						}
						netmask += "f";
						netmaskArrayIndex++;
						if (netmaskArrayIndex % 4 == 0 && netmaskArrayIndex != 32) {
							netmask += ":";
						}
					}
				} else {
					columns[1] = token;
				}
			} else if (keyword.equalsIgnoreCase(UX_TOKEN_NETMASK)) {
				// The netmask keyword is followed by a hex value, which is turned into dotted
				// decimal.
				columns[2] = getDecimalRepresentation(token);
			} else if (keyword.equalsIgnoreCase(UX_TOKEN_BROADCAST)) {
				columns[3] = token;
			}
		}
		
		// Local entry/exit logging
		exit(this, "getUnixAddresses()");
	}
	
	// Generates the IP Address, netmask and broadcast address for the current adapter.
	private void getLinuxAddresses(String currentLine, Object[] columns) {
		
		// Token
		StringTokenizer tokenizer = new StringTokenizer(currentLine);
		String token = null;
		
		// Part of the token after the first ':'
		String value = null;
		
		// IPv4/IPv6
		boolean isIPv4 = false;
		boolean isIPv6 = false;
		
		// Variables which are used for the conversion of a prefix to a netmask if current IP is IPv6.
		String prefix = null;
		String netmask = null;
		
		// Properties required to generate IPv6 netmasks
		int slash = 0;
		int prefixBits = 0;
		int fullHalfBytes = 0;
		int netmaskArrayIndex = 0;
		
		// Local entry/exit logging
		entry(this, "getLinuxAddresses()");
		
		while (tokenizer.hasMoreTokens()) {
			
			token = tokenizer.nextToken();
			
			if (token.equalsIgnoreCase(IPv4_TOKEN)) {
				isIPv4 = true;
				continue;
			} else if (token.equalsIgnoreCase(IPv6_TOKEN)) {
				isIPv6 = true;
				continue;
			}
			
			// Keeps the text after the first ':'. A token with no ':' is kept whole, since indexOf
			// returns -1.
			value = token.substring(token.indexOf(":") + 1);
			
			if (token.toUpperCase().startsWith("ADDR:")) {
				
				// The flag set by the preceding 'inet' or 'inet6' token decides how the next
				// 'addr:' token is read, and it is cleared once used.
				if (isIPv4 == true) {
					// IPv4 address
					isIPv4 = false;
					columns[1] = value;
				} else if (isIPv6 == true) {
					// IPv6 address
					isIPv6 = false;
					// For inet6, 'addr:' stands alone and the address with its prefix is the next
					// token. Example: 'inet6 addr: fe80::1/64 Scope:Link'.
					if (tokenizer.hasMoreTokens()) {
						value = tokenizer.nextToken();
					}
					// The IPv6 address is followed by a '/' and a prefix.  The prefix  
					// value is not readily usable when creating a netmask.  This value      
					// needs to be converted to a hexadecimal value first.                   
					if ((slash = value.indexOf("/")) != -1) {
						netmask = "";
						columns[1] = value.substring(0, slash);
						prefix = value.substring(slash + 1);
						prefixBits = Integer.parseInt(prefix);
						fullHalfBytes = prefixBits / 4;
						prefixBits = prefixBits % 4;
						// Generate the netmask based upon the prefix.
						while (true) {
							if (netmaskArrayIndex == fullHalfBytes) {
								switch (prefixBits) {
								case 0:
									if (netmaskArrayIndex % 4 != 0) {
										netmask += "0";
									} else {
										netmaskArrayIndex--;
									}
									break;
								case 1:
									netmask += "8";
									break;
								case 2:
									netmask += "c";
									break;
								case 3:
									netmask += "e";
								}
								netmaskArrayIndex++;
								// We've reached the end of the bit string.  Fill the remainder of the netmask with zeros.
								while (netmaskArrayIndex % 4 != 0) {
									netmask += "0";
									netmaskArrayIndex++;
								}
								if (netmaskArrayIndex != 32) {
									netmask += netmask.endsWith(":") ? ":" : "::";
								}
								columns[2] = netmask;
								break;
							}
							netmask += "f";
							netmaskArrayIndex++;
							if (netmaskArrayIndex % 4 == 0 && netmaskArrayIndex != 32) {
								netmask += ":";
							}
						}
					} else {
						columns[1] = value;
					}
				}
			} else if (token.toUpperCase().startsWith("MASK:")) {
				// Netmask
				columns[2] = value;
			} else if (token.toUpperCase().startsWith("BCAST:")) {
				// Broadcast address
				columns[3] = value;
			}
		}
		
		// Local entry/exit logging
		exit(this, "getLinuxAddresses()");
	}
	
	// Returns a decimal representation of a hexadecimal value.
	// Makes the result compatible with the standard netmask format.
	// EXAMPLE: 0xFFFFFF00 becomes 255.255.255.0
	private String getDecimalRepresentation(String netmask) {
		
		// Local entry/exit logging
		entry(this, "getDecimalRepresentation()");
		
		// Ten characters means a "0x" prefix. Example: 0xffffff00 becomes ffffff00 and then
		// 255.255.255.0.
		if (netmask.length() == 10) {
			// The first two digits are '0' and 'x'. Cut these off.
			netmask = netmask.substring(2);
		}
		StringBuffer result = new StringBuffer("");
		// At this stage, the netmask should have a size of 8 digits.
		if (netmask.length() != 8) {
			
			// A mask of "0" becomes 0.0.0.0. Any other length that is not 8 is returned as it was
			// given.
			if (netmask.equals("0")) {
				result.append("0.0.0.0");
			} else {
				result.append(netmask);
			}
		}
		// Convert each pair of hex digits into a decimal octet.
		else {
			// A pair that is not hex throws NumberFormatException.
			result.append(Integer.valueOf(netmask.substring(0, 2), 16)).append(".");
			result.append(Integer.valueOf(netmask.substring(2, 4), 16)).append(".");
			result.append(Integer.valueOf(netmask.substring(4, 6), 16)).append(".");
			result.append(Integer.valueOf(netmask.substring(6, 8), 16));
		}
		
		// Local entry/exit logging
		exit(this, "getDecimalRepresentation()");
		return result.toString();
	}
	
	// Retrieve device flags.
	private void getDeviceFlags(String nextToken, Object[] columns) {
		
		// Local entry/exit logging
		entry(this, "getDeviceFlags()");
		
		int position;
		int start = -1;
		int end = -1;
		
		// Takes the text between '<' and '>' after 'flags'. Example:
		// flags=4163<UP,BROADCAST,RUNNING> gives UP,BROADCAST,RUNNING. Without both brackets the
		// column stays null.
		if ((position = nextToken.indexOf(UX_TOKEN_FLAGS)) != -1) {
			start = nextToken.indexOf("<", position);
			end = nextToken.indexOf(">", position);
			if (start > -1 && end > -1) {
				columns[2] = nextToken.substring(start + 1, end);
			}
		}
		
		exit(this, "getDeviceFlags()");
	}
	
	// Pads every segment of a dash separated mac address to two digits.
	private String formatMacAddress(String macAddress) {
		
		// Local entry/exit logging
		entry(this, "formatMacAddress()");
		
		String mac = null;
		
		// A null input returns null, which leaves the MAC column empty.
		if (macAddress != null) {
			
			String macSegment = null;
			int macIndex = 0;
			
			StringTokenizer tokenizer = new StringTokenizer(macAddress, "-");
			
			while (tokenizer.hasMoreTokens()) {
				
				macSegment = tokenizer.nextToken();
				
				if (macSegment.length() == 0) {
					macSegment = "00";
				} else if (macSegment.length() == 1) {
					// Pads single-digit segments. Example: 0-11-2-33-4-55 becomes
					// 00-11-02-33-04-55. Longer segments are kept as they are.
					macSegment = "0".concat(macSegment);
				}
				
				if (macIndex == 0) {
					mac = macSegment;
				} else {
					mac = mac.concat("-").concat(macSegment);
				}
				
				macIndex++;
			}
		}
		
		// Local entry/exit logging
		exit(this, "formatMacAddress()");
		
		return mac;
	}
}

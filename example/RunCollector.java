// Plays the agent's part: creates the collector, runs it and prints each message it returns,
// its name and then each row on a line of its own. An optional argument names the system to
// play (AIX, SunOS, HP-UX).
import com.ibm.jac.Message;

import java.util.Arrays;
import java.util.Vector;

import unix.any.IPAddressV1;

public class RunCollector {
	
	public static void main(String[] args) throws Exception {
		
		// Without an argument the collector runs under the host's own system name.
		if (args.length > 0) {
			// The JDK starts its first process only under a system name that it knows.
			new ProcessBuilder("true").start().waitFor();
			System.setProperty("os.name", args[0]);
		}
		Message[] message = new IPAddressV1().executeV2();
		for (int i = 0; i < message.length; i++) {
			System.out.println(message[i].getName());
			Vector rows = message[i].getDataVector();
			for (int j = 0; j < rows.size(); j++) {
				// Each row is an Object[]; Arrays.asList prints it as [a, b], with an empty column
				// shown as null.
				System.out.println(Arrays.asList((Object[])rows.elementAt(j)));
			}
		}
	}
}

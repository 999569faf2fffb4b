/*
 * Each test copies one system's capture files from stubs/samples into the folder named by
 * UNIX_COMMAND_OUTPUT, sets os.name to that system and runs the collector. The run helper flattens
 * the returned messages into strings: each message's name, then each of its rows printed as a
 * list. The whole list is then compared with the expected lines. restoreOsName puts the JVM's own
 * os.name back after every test, so no test depends on the order the tests run in.
 */
package unix.any;

import static org.junit.Assert.assertEquals;

import com.ibm.jac.Message;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

// Runs the collector on each system's capture through the command stand-in in stubs/unix,
// which prints the files in the folder that UNIX_COMMAND_OUTPUT names.
public class IPAddressV1Test {
	
	/**
	 * Read once at class load, before any test changes it, so this holds the JVM's real system
	 * name.
	 */
	private static final String OS_NAME = System.getProperty("os.name");
	/**
	 * If the variable is unset, getenv gives null and the File constructor throws, so the class
	 * fails to load.
	 */
	private static final File OUTPUT = new File(System.getenv("UNIX_COMMAND_OUTPUT"));
	
	/**
	 * Runs once before any test, while os.name still holds the JVM's real value.
	 */
	@BeforeClass
	public static void startFirstProcess() throws Exception {
		
		// The JDK starts its first process only under a system name that it knows.
		new ProcessBuilder("true").start().waitFor();
	}
	
	/**
	 * Runs after each test, so a name set by run does not carry over into the next test.
	 */
	@After
	public void restoreOsName() {
		
		System.setProperty("os.name", OS_NAME);
	}
	
	// Lays the capture of a system into the output folder and runs the collector as that system.
	private static List run(String os, String capture) throws Exception {
		
		// Clearing the folder first keeps files from an earlier test's capture out of this run.
		OUTPUT.mkdirs();
		File[] old = OUTPUT.listFiles();
		for (int i = 0; i < old.length; i++) {
			old[i].delete();
		}
		// A null capture leaves the folder empty, which the failing-command test uses to get an
		// error back.
		if (capture != null) {
			// The path is resolved against the working directory, so the tests must run from the
			// project root.
			File[] files = new File("stubs/samples", capture).listFiles();
			for (int i = 0; i < files.length; i++) {
				Files.copy(files[i].toPath(), new File(OUTPUT, files[i].getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
			}
		}
		System.setProperty("os.name", os);
		Message[] message = new IPAddressV1().executeV2();
		// For example, a message yields its name, then a header row such as "[ADAPTER,
		// MAC_ADDRESS, FLAGS]", then one line per data row, with null values printed as "null".
		List lines = new ArrayList();
		for (int i = 0; i < message.length; i++) {
			lines.add(message[i].getName());
			Vector rows = message[i].getDataVector();
			for (int j = 0; j < rows.size(); j++) {
				lines.add(Arrays.asList((Object[])rows.elementAt(j)).toString());
			}
		}
		return lines;
	}
	
	@Test
	public void collectsOnAix() throws Exception {
		
		// In each message the first row holds the column names, and the data rows follow it.
		assertEquals(Arrays.asList(new String[] {
				"UNIX_ADAPTER_INFO_V1",
				"[ADAPTER, MAC_ADDRESS, FLAGS]",
				"[en0, 00-11-25-c1-2d-37, UP,BROADCAST,NOTRAILERS,RUNNING,SIMPLEX,MULTICAST,GROUPRT,64BIT,CHECKSUM_OFFLOAD(ACTIVE),CHAIN]",
				"[lo0, null, UP,BROADCAST,LOOPBACK,RUNNING,SIMPLEX,MULTICAST,GROUPRT,64BIT,LARGESEND,CHAIN]",
				"UNIX_IP_ADDRESS_CONFIG_V1",
				"[ADAPTER, INET_ADDRESS, NETMASK, BROADCAST_ADDRESS]",
				"[en0, 192.0.2.10, 255.255.255.0, 192.0.2.255]",
				"[en0, fe80::211:25ff:fec1:2d37, ffff:ffff:ffff:ffff::, null]",
				"[lo0, 127.0.0.1, 255.0.0.0, 127.255.255.255]",
				"[lo0, ::1%1, ::, null]" }), run("AIX", "aix"));
	}
	
	@Test
	public void collectsOnSolaris() throws Exception {
		
		assertEquals(Arrays.asList(new String[] {
				"UNIX_ADAPTER_INFO_V1",
				"[ADAPTER, MAC_ADDRESS, FLAGS]",
				"[lo0, null, UP,LOOPBACK,RUNNING,MULTICAST,IPv4,VIRTUAL]",
				"[hme0, 08-00-20-a1-b2-c3, UP,BROADCAST,RUNNING,MULTICAST,IPv4]",
				"[lo0, null, UP,LOOPBACK,RUNNING,MULTICAST,IPv6,VIRTUAL]",
				"[hme0, 08-00-20-a1-b2-c3, UP,RUNNING,MULTICAST,IPv6]",
				"UNIX_IP_ADDRESS_CONFIG_V1",
				"[ADAPTER, INET_ADDRESS, NETMASK, BROADCAST_ADDRESS]",
				"[lo0, 127.0.0.1, 255.0.0.0, null]",
				"[hme0, 198.51.100.7, 255.255.255.0, 198.51.100.255]",
				"[lo0, ::1, ffff:ffff:ffff:ffff:ffff:ffff:ffff:ffff, null]",
				"[hme0, fe80::a00:20ff:fea1:b2c3, ffc0::, null]" }), run("SunOS", "sunos"));
	}
	
	@Test
	public void collectsOnHpux() throws Exception {
		
		assertEquals(Arrays.asList(new String[] {
				"UNIX_ADAPTER_INFO_V1",
				"[ADAPTER, MAC_ADDRESS, FLAGS]",
				"[lan0, 00-30-6E-4A-1B-2C, UP,BROADCAST,RUNNING,MULTICAST]",
				"[lo0, null, UP,LOOPBACK,RUNNING,MULTICAST]",
				"UNIX_IP_ADDRESS_CONFIG_V1",
				"[ADAPTER, INET_ADDRESS, NETMASK, BROADCAST_ADDRESS]",
				"[lan0, 203.0.113.20, 255.255.255.0, 203.0.113.255]",
				"[lo0, 127.0.0.1, 255.0.0.0, null]" }), run("HP-UX", "hpux"));
	}
	
	@Test
	public void collectsOnLinux() throws Exception {
		
		assertEquals(Arrays.asList(new String[] {
				"UNIX_ADAPTER_INFO_V1",
				"[ADAPTER, MAC_ADDRESS, FLAGS]",
				"[eth0, 00-0C-29-3A-5B-7C, UP,BROADCAST,RUNNING,MULTICAST]",
				"[lo, null, UP,LOOPBACK,RUNNING]",
				"UNIX_IP_ADDRESS_CONFIG_V1",
				"[ADAPTER, INET_ADDRESS, NETMASK, BROADCAST_ADDRESS]",
				"[eth0, 192.0.2.30, 255.255.255.0, 192.0.2.255]",
				"[eth0, fe80::20c:29ff:fe3a:5b7c, ffff:ffff:ffff:ffff::, null]",
				"[lo, 127.0.0.1, 255.0.0.0, null]",
				"[lo, ::1, ffff:ffff:ffff:ffff:ffff:ffff:ffff:ffff, null]" }), run("Linux", "linux"));
	}
	
	@Test
	public void failingCommandReturnsItsErrorMessage() throws Exception {
		
		// The expected text includes the OUTPUT path and a newline, so it changes with the value
		// of UNIX_COMMAND_OUTPUT.
		assertEquals(Arrays.asList(new String[] {
				"HCVHC0004E",
				"[The netstat -in command returned the following error message: netstat -in: no output captured in "
						+ OUTPUT + "\n.]" }), run("AIX", null));
	}
}

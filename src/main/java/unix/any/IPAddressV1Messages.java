/*
 * Supplies a one-entry resource bundle: getContents hands ListResourceBundle a static key/value
 * table that maps one key to text describing the IP address report and the commands run on each
 * Unix platform.
 */
package unix.any;

import java.util.ListResourceBundle;

public class IPAddressV1Messages
        extends ListResourceBundle
{
  private static final String COPYRIGHT =
    "Acme Confidential OCO Source Materials 5724-F82 (C) Copyright Acme Ltd. 2004 The source code for this program is not published or otherwise divested of its trade secrets, irrespective of what has been deposited with the U.S. Copyright Office.";

  public static final String CLASS_NAME
    = "unix.any.IPAddressV1Messages";

  /**
   * The key's value equals its name, so the text is fetched with getString(description).
   */
  public static final String description = "description";

  public Object[][] getContents()
  {
    return contents_;
  }

  /**
   * Each row pairs a key with its message, and the trailing comma after the last row adds no
   * entry.
   */
  private static final Object[][] contents_ = {

    {
      description, "Description: Returns information regarding the IP Addresses configured on the client machine.\nCommands: On AIX 'ifconfig -a', 'netstat -in', on Linux and Solaris 'ifconfig -a', on HP-UX 'netstat -in', 'lanscan' and 'ifconfig interface-name'.\n"
    },

  };
}

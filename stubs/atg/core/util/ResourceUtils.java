// Stand-in for the platform's resource-message utilities: only the members this library calls.
package atg.core.util;

import java.text.MessageFormat;
import java.util.ResourceBundle;

public class ResourceUtils
{
  //-------------------------------------
  /** The bundle's text for the key. */
  public static String getMsgResource(String pKey, String pResourceName, ResourceBundle pBundle)
  {
    return pBundle.getString(pKey);
  } // getMsgResource

  //-------------------------------------
  /** The bundle's text for the key, with the arguments put in by MessageFormat. */
  public static String getMsgResource(String pKey, String pResourceName, ResourceBundle pBundle, Object[] pArgs)
  {
    return MessageFormat.format(getMsgResource(pKey, pResourceName, pBundle), pArgs);
  } // getMsgResource

} // End of ResourceUtils

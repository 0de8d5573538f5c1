// Stand-in for the platform's request wrapper: resolves component names through the global
// Nucleus stand-in.
package atg.servlet;

import atg.nucleus.Nucleus;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletRequestWrapper;

public class DynamoHttpServletRequest
  extends HttpServletRequestWrapper
{
  //-------------------------------------
  public DynamoHttpServletRequest(HttpServletRequest pRequest)
  {
    super(pRequest);
  } // <init>

  //-------------------------------------
  /** The component of that name, or null. */
  public Object resolveName(String pName)
  {
    return Nucleus.getGlobalNucleus().resolveName(pName);
  } // resolveName

} // End of DynamoHttpServletRequest

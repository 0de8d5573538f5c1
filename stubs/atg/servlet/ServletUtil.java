// Stand-in for the platform's servlet utilities: only the member this library calls.
package atg.servlet;

import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletRequest;

public class ServletUtil
{
  //-------------------------------------
  /** The request as a DynamoHttpServletRequest, wrapping it unless it already is one. */
  public static DynamoHttpServletRequest getDynamoRequest(ServletRequest pRequest)
  {
    if(pRequest instanceof DynamoHttpServletRequest) {
      return (DynamoHttpServletRequest) pRequest;
    }
    return new DynamoHttpServletRequest((HttpServletRequest) pRequest);
  } // getDynamoRequest

} // End of ServletUtil

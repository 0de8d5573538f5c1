// Stand-in for the platform's web-application registry: as a ServletContextListener declared in
// a web.xml, it records each web application as it starts, by its display name.
package atg.service.webappregistry;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.servlet.ServletContext;
import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

public class WebAppUtil
  implements ServletContextListener
{
  //-------------------------------------
  /** Display name to context path of each running web application. */
  private static Map sContextPaths = new ConcurrentHashMap();

  //-------------------------------------
  /** The context path of the running web application of that display name, or null. */
  public static String getWebAppContext(String pWebAppName)
  {
    return pWebAppName == null ? null : (String) sContextPaths.get(pWebAppName);
  } // getWebAppContext

  //-------------------------------------
  public void contextInitialized(ServletContextEvent pEvent)
  {
    ServletContext context = pEvent.getServletContext();
    if(context.getServletContextName() != null) {
      sContextPaths.put(context.getServletContextName(), context.getContextPath());
    }
  } // contextInitialized

  //-------------------------------------
  public void contextDestroyed(ServletContextEvent pEvent)
  {
    ServletContext context = pEvent.getServletContext();
    if(context.getServletContextName() != null) {
      sContextPaths.remove(context.getServletContextName());
    }
  } // contextDestroyed

} // End of WebAppUtil

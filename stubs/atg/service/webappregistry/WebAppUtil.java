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
  /** Display name to context of each running web application. */
  private static Map sContexts = new ConcurrentHashMap();

  //-------------------------------------
  /** The context of the running web application of that display name, or null. */
  public static ServletContext getWebAppContext(String pWebAppName)
  {
    return pWebAppName == null ? null : (ServletContext) sContexts.get(pWebAppName);
  } // getWebAppContext

  //-------------------------------------
  public void contextInitialized(ServletContextEvent pEvent)
  {
    ServletContext context = pEvent.getServletContext();
    if(context.getServletContextName() != null) {
      sContexts.put(context.getServletContextName(), context);
    }
  } // contextInitialized

  //-------------------------------------
  public void contextDestroyed(ServletContextEvent pEvent)
  {
    ServletContext context = pEvent.getServletContext();
    if(context.getServletContextName() != null) {
      sContexts.remove(context.getServletContextName());
    }
  } // contextDestroyed

} // End of WebAppUtil

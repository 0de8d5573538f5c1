// Stand-in for the platform's component registry. A component is created on its first request
// from the first config/<name>.properties resource on the classpath: $class names its class,
// every other key sets the bean property of that name. Created components are kept.
package atg.nucleus;

import java.beans.BeanInfo;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.io.InputStream;
import java.lang.reflect.Array;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class Nucleus
{
  //-------------------------------------
  private static Nucleus sGlobalNucleus = new Nucleus();

  /** Component name to the component created for it. */
  private Map mComponents = new HashMap();

  //-------------------------------------
  public static Nucleus getGlobalNucleus()
  {
    return sGlobalNucleus;
  } // getGlobalNucleus

  //-------------------------------------
  /** Writes the message to standard error. */
  public void logError(String pMessage)
  {
    System.err.println("**** Error\t" + pMessage);
  } // logError

  //-------------------------------------
  /**
   * The component of that name, created on first request from its properties file, or null when
   * there is no such file.
   */
  public synchronized Object resolveName(String pName)
  {
    Object component = mComponents.get(pName);
    if(component == null) {
      component = createComponent(pName);
      if(component != null) {
        mComponents.put(pName, component);
      }
    }
    return component;
  } // resolveName

  //-------------------------------------
  private Object createComponent(String pName)
  {
    URL url = Nucleus.class.getClassLoader().getResource("config" + pName + ".properties");
    if(url == null) {
      return null;
    }
    try {
      Properties properties = new Properties();
      InputStream in = url.openStream();
      try {
        properties.load(in);
      } finally {
        in.close();
      }
      Object component = Class.forName(properties.getProperty("$class"), true, Nucleus.class.getClassLoader()).newInstance();
      BeanInfo info = Introspector.getBeanInfo(component.getClass());
      PropertyDescriptor[] descriptors = info.getPropertyDescriptors();
      for(int i = 0; i < descriptors.length; i++) {
        String text = properties.getProperty(descriptors[i].getName());
        if(text != null && descriptors[i].getWriteMethod() != null) {
          descriptors[i].getWriteMethod().invoke(component, convert(text.trim(), descriptors[i].getPropertyType()));
        }
      }
      return component;
    } catch(Exception e) {
      throw new IllegalStateException("Cannot create component " + pName + ": " + e, e);
    }
  } // createComponent

  //-------------------------------------
  /** The property text as the setter's type. */
  private Object convert(String pText, Class pType)
  {
    if(pType == String.class) {
      return pText;
    }
    if(pType == boolean.class || pType == Boolean.class) {
      return Boolean.valueOf(pText);
    }
    String[] values = pText.length() == 0 ? new String[0] : pText.split("\\s*,\\s*");
    if(pType == String[].class) {
      return values;
    }
    if(Map.class.isAssignableFrom(pType)) {
      Map map = new HashMap();
      for(int i = 0; i < values.length; i++) {
        int delimPos = values[i].indexOf('=');
        map.put(values[i].substring(0, delimPos).trim(), values[i].substring(delimPos + 1).trim());
      }
      return map;
    }
    if(pType.isArray()) {
      Object array = Array.newInstance(pType.getComponentType(), values.length);
      for(int i = 0; i < values.length; i++) {
        Array.set(array, i, resolveName(values[i]));
      }
      return array;
    }
    return resolveName(pText);
  } // convert

} // End of Nucleus

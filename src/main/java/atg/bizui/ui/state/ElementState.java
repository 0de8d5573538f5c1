package atg.bizui.ui.state;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Holds the expanded state of page elements, element key to Boolean.
 */
public class ElementState
  implements Serializable
{
  private static final long serialVersionUID = 1L;

  //-------------------------------------
  private Map mExpandedElements = new HashMap();

  public Map getExpandedElements()
  {
    return mExpandedElements;
  }

} // End of ElementState

package atg.bizui.portlet;

import java.util.HashMap;
import java.util.Map;

/**
 * Portlet ids, component /atg/bizui/portlet/PortletConfiguration.
 */
public class PortletConfiguration
{
  //-------------------------------------
  // Property: workflowPortletMap
  //-------------------------------------
  /** Portlet name to portlet id. */
  private Map mWorkflowPortletMap = new HashMap();

  public Map getWorkflowPortletMap()
  {
    return mWorkflowPortletMap;
  }

  public void setWorkflowPortletMap(Map pWorkflowPortletMap)
  {
    mWorkflowPortletMap = pWorkflowPortletMap;
  }

  //-------------------------------------
  // Property: defaultProcessPortletID
  //-------------------------------------
  /** The portlet id of a workflow that has no portlet name. */
  private String mDefaultProcessPortletID;

  public String getDefaultProcessPortletID()
  {
    return mDefaultProcessPortletID;
  }

  public void setDefaultProcessPortletID(String pDefaultProcessPortletID)
  {
    mDefaultProcessPortletID = pDefaultProcessPortletID;
  }

} // End of PortletConfiguration

package atg.bizui.activity;

import java.util.HashMap;
import java.util.Map;

/**
 * A page of activities and the workflows whose processes and tasks open in it.
 */
public class ActivitySource
{
  //-------------------------------------
  // Property: id
  //-------------------------------------
  private String mId;

  public String getId()
  {
    return mId;
  }

  public void setId(String pId)
  {
    mId = pId;
  }

  //-------------------------------------
  // Property: URL
  //-------------------------------------
  private String mURL;

  public String getURL()
  {
    return mURL;
  }

  public void setURL(String pURL)
  {
    mURL = pURL;
  }

  //-------------------------------------
  // Property: workflows
  //-------------------------------------
  private String[] mWorkflows = new String[0];

  public String[] getWorkflows()
  {
    return mWorkflows;
  }

  public void setWorkflows(String[] pWorkflows)
  {
    mWorkflows = pWorkflows;
  }

  //-------------------------------------
  // Property: workflowPortletMap
  //-------------------------------------
  /** Workflow name to portlet name. A workflow in workflows may have no entry. */
  private Map mWorkflowPortletMap = new HashMap();

  public Map getWorkflowPortletMap()
  {
    return mWorkflowPortletMap;
  }

  public void setWorkflowPortletMap(Map pWorkflowPortletMap)
  {
    mWorkflowPortletMap = pWorkflowPortletMap;
  }

} // End of ActivitySource

/*
 * Finds the portlet id that renders a given workflow and exposes it as a String page variable. The
 * workflow name selects an ActivitySource; the source's workflow-to-portlet map gives a portlet
 * name, and the PortletConfiguration's map turns that name into an id. A workflow with no portlet
 * name falls back to the configuration's default process portlet id. The manager and the
 * configuration are each resolved from the global Nucleus on first use and cached in static
 * fields.
 */
package atg.bizui.taglib;

import atg.bizui.activity.ActivityManager;
import atg.bizui.activity.ActivitySource;
import atg.bizui.portlet.PortletConfiguration;
import atg.nucleus.Nucleus;
import atg.servlet.ServletUtil;
import atg.web.tagsupport.PageVariableTagSupport;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagData;

/**
 * This tag finds the portlet id for a given workflow.
 */
public class RenderPortletIdTag extends PageVariableTagSupport {
  public static String CLASS_VERSION =
    "$Id: //product/BIZUI/version/10.0.3/taglibs/bizui/classes/atg/bizui/taglib/RenderPortletIdTag.java#2 $$Change: 651448 $";

  private static ActivityManager sActivityManager = null;
  
  private static PortletConfiguration	sPortletConfiguration = null;
  
  private ActivityManager getActivityManager() {
    if (sActivityManager == null){
      sActivityManager = (ActivityManager) Nucleus.
          getGlobalNucleus().resolveName("/atg/bizui/activity/ActivityManager");
    }
    return sActivityManager;
  }
  
  /**
   * Same lazy caching as the manager: resolved on first call, and looked up again while the result
   * is null.
   */
  private PortletConfiguration getPortletConfiguration() {
    if (sPortletConfiguration == null){
      sPortletConfiguration = (PortletConfiguration) Nucleus.
      getGlobalNucleus().resolveName("/atg/bizui/portlet/PortletConfiguration");
    }
    return sPortletConfiguration;
  }
  
  //-------------------------------------
  // Property: WorkflowName
  //-------------------------------------
  private String mWorkflowName;
  
  public String getWorkflowName() {
    return mWorkflowName;
  }
  public void setWorkflowName(String pWorkflowName) {
    mWorkflowName = pWorkflowName;
  }

  public int doStartTag() throws JspException {                                                                  

    ServletUtil.getDynamoRequest(pageContext.getRequest());

    ActivityManager am = getActivityManager();
    ActivitySource as = null;
    String id= null;
    // Without a workflow name, or when no activity source matches it, the id stays null.
    if (getWorkflowName() != null) {
      as = am.getActivitySourceForWorkflow(getWorkflowName());
      if(as != null){
        // The source maps workflow names to portlet names; this is a plain Map lookup, so a
        // missing entry gives null.
        String portletName = (String)as.getWorkflowPortletMap().get(getWorkflowName());
        //Look for the portlet Id mapped to portletName
        if(portletName != null){
          // A portlet name with no entry in the configuration's map also yields null, not the
          // default id.
          id = (String) getPortletConfiguration().getWorkflowPortletMap().get(portletName);
        //If the workflow has no portlet name, set the 
        //default portlet Id
        }else{
          id = getPortletConfiguration().getDefaultProcessPortletID();
        }
      }
    }      
    // The page variable may be null, so pages must check it before rendering with it.
    setPageVariable(id);

    return EVAL_BODY_INCLUDE;
  }

  /**
   * <p>Callers need to instantiate this tag when finding the id for a
   * a given page variable
   */
  public static class TEI
  extends PageVariableTagSupport.TEI
  {
    protected String getIdType(TagData pData) {
      // The id is exposed as a plain String, matching what doStartTag sets.
      return String.class.getName();
    }

    protected String getTagName() {
      return "getRenderPortletId";
    }
  }

}

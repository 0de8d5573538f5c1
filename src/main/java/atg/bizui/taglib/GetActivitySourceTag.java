/*
 * Looks up an ActivitySource through the shared ActivityManager, by source id or else by workflow
 * name, and exposes it as a page variable for the tag body. The manager is resolved from the
 * global Nucleus on first use and cached in a static field shared by all instances. When neither
 * attribute is set, or the lookup finds nothing, the page variable is null, but the body is still
 * included.
 */
package atg.bizui.taglib;

import atg.bizui.activity.ActivityManager;
import atg.bizui.activity.ActivitySource;
import atg.nucleus.Nucleus;
import atg.servlet.ServletUtil;
import atg.web.tagsupport.PageVariableTagSupport;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagData;

/**
 * This tag finds an ActivitySource by either id or workflow name.
 */
public class GetActivitySourceTag extends PageVariableTagSupport {
  public static String CLASS_VERSION =
    "$Id: //product/BIZUI/version/10.0.3/taglibs/bizui/classes/atg/bizui/taglib/GetActivitySourceTag.java#2 $$Change: 651448 $";

  private static ActivityManager sActivityManager = null;
  
  /**
   * Lazy lookup: the first call resolves the component and later calls reuse it; if the resolution
   * returns null, it is tried again on the next call.
   */
  private ActivityManager getActivityManager() {
    if (sActivityManager == null){
      sActivityManager = (ActivityManager) Nucleus.
          getGlobalNucleus().resolveName("/atg/bizui/activity/ActivityManager");
    }
    return sActivityManager;
  }
  
  //-------------------------------------
  // Property: ActivitySourceId
  //-------------------------------------
  private String mActivitySourceId;

  public String getActivitySourceId() {
    return mActivitySourceId;
  }
  public void setActivitySourceId(String pActivitySourceId) {
    mActivitySourceId = pActivitySourceId;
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
    // The id takes precedence, so when both attributes are given the workflow name is ignored.
    if (getActivitySourceId() != null) {
      as = am.getActivitySource(getActivitySourceId());
    } else if (getWorkflowName() != null) {
      as = am.getActivitySourceForWorkflow(getWorkflowName());
    }
    // This may be null, so pages must test the variable before they use it.
    setPageVariable(as);

    return EVAL_BODY_INCLUDE;
  }

  @Override
  public void release() {
    super.release();
    setActivitySourceId(null);
  }

  /**
   * <p>Callers need to instantiate this tag when finding the id for a
   * a given page variable
   */
  public static class TEI
  extends PageVariableTagSupport.TEI
  {
    protected String getIdType(TagData pData) {
      // The declared variable type comes from the class itself, so it stays in step with the
      // object that doStartTag exposes.
      return ActivitySource.class.getName();
    }

    protected String getTagName() {
      return "getActivitySource";
    }
  }

}

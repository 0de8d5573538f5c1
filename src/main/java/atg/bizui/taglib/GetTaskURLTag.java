/*
 * Gets the ActivityInfo, including its URL, for a workflow task and/or activity id from the shared
 * ActivityManager and exposes it as a page variable. The task, the activity id and the
 * useTaskActivity flag go straight to the manager. The manager is resolved from the global Nucleus
 * on first use and cached in a static field shared by all instances.
 */
package atg.bizui.taglib;

import atg.bizui.activity.ActivityException;
import atg.bizui.activity.ActivityInfo;
import atg.bizui.activity.ActivityManager;
import atg.nucleus.Nucleus;
import atg.servlet.ServletUtil;
import atg.web.tagsupport.PageVariableTagSupport;
import atg.workflow.TaskInfo;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagData;

/**
 * This tag obtains the URL for a given optional task and/or activity id.
 */
public class GetTaskURLTag extends PageVariableTagSupport {
  public static String CLASS_VERSION =
    "$Id: //product/BIZUI/version/10.0.3/taglibs/bizui/classes/atg/bizui/taglib/GetTaskURLTag.java#2 $$Change: 651448 $";
  
  private static ActivityManager sActivityManager = null;

  /**
   * Lazy, shared lookup: the first call resolves the component, and a null result is looked up
   * again on the next call.
   */
  private ActivityManager getActivityManager() {
    if (sActivityManager == null){
      sActivityManager = (ActivityManager) Nucleus.
          getGlobalNucleus().resolveName("/atg/bizui/activity/ActivityManager");
    }
    return sActivityManager;
  }
  
  //-------------------------------------
  // Property: Task
  //-------------------------------------
  private TaskInfo mTask = null;

  public TaskInfo getTask() {
    return mTask;
  }
  public void setTask(TaskInfo pTask) {
    mTask = pTask;
  }
  
  //-------------------------------------
  // Property: ActivityId
  //-------------------------------------
  private String mActivityId = null;
  
  public String getActivityId() {
    return mActivityId;
  }
  public void setActivityId(String pActivityId) {
    mActivityId = pActivityId;
  }

  //-------------------------------------
  // Property: UseTaskActivity
  //-------------------------------------
  private boolean mUseTaskActivity = true;
  
  /**
   * Defaults to true; the flag is passed through to the manager unchanged.
   */
  public boolean isUseTaskActivity() {
    return mUseTaskActivity;
  }
  
  public void setUseTaskActivity(boolean pUseTaskActivity) {
    mUseTaskActivity = pUseTaskActivity;
  }  
  
  public int doStartTag() throws JspException {                                                                  

    ServletUtil.getDynamoRequest(pageContext.getRequest());

    ActivityManager am = getActivityManager();
    ActivityInfo pi = null;
    try {
      // Task and activity id may each be null; the manager receives the flag together with them.
      pi = am.getTaskInfo(getTask(), getActivityId(), isUseTaskActivity());
    } catch (ActivityException e){
      // Manager failures become JspException, keeping the cause.
      throw new JspException(e);
    }
    // The body is always included, whatever object the manager returned.
    setPageVariable(pi);

    return EVAL_BODY_INCLUDE;
  }

  @Override
  public void release() {
     super.release();
     // Clears the task after the base release.
     setTask(null);
  }

  /**
   * <p>Callers need to instantiate this tag when finding the id for a
   * a given page variable
   */
  public static class TEI
  extends PageVariableTagSupport.TEI
  {
    protected String getIdType(TagData pData) {
      // Declared as ActivityInfo, the same type the manager returns.
      return ActivityInfo.class.getName();
    }

    protected String getTagName() {
      return "getTaskURL";
    }
  }

}

/*
 * Gets the ActivityInfo for a process from the shared ActivityManager and exposes it as a page
 * variable. When a project view is given, the ActivityInfo's URL is rewritten so that projectView
 * becomes the first query parameter. The manager is resolved from the global Nucleus on first use
 * and cached in a static field shared by every instance of the tag.
 */
package atg.bizui.taglib;

import atg.bizui.activity.ActivityException;
import atg.bizui.activity.ActivityInfo;
import atg.bizui.activity.ActivityManager;
import atg.nucleus.Nucleus;
import atg.web.tagsupport.PageVariableTagSupport;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagData;

/**
 * This tag finds an ActivityInfo instance for a given process
 */
public class GetProcessURLTag extends PageVariableTagSupport {
  public static String CLASS_VERSION =
    "$Id: //product/BIZUI/version/10.0.3/taglibs/bizui/classes/atg/bizui/taglib/GetProcessURLTag.java#2 $$Change: 651448 $";

  private static ActivityManager sActivityManager = null;

  /**
   * Resolved on first use and cached; if the resolution returns null, it is tried again on the
   * next call.
   */
  private ActivityManager getActivityManager() {
    if (sActivityManager == null){
      sActivityManager = (ActivityManager) Nucleus.
          getGlobalNucleus().resolveName("/atg/bizui/activity/ActivityManager");
    }
    return sActivityManager;
  }
  
  //-------------------------------------
  // Property: Process
  //-------------------------------------
  private atg.epub.project.Process mProcess = null;
  
  public atg.epub.project.Process getProcess() {
    return mProcess;
  }
  public void setProcess(atg.epub.project.Process pProcess) {
    mProcess = pProcess;
  }
  
  //-------------------------------------
  // Property: ProjectView
  //-------------------------------------
  private String mProjectView = null;
  
  public String getProjectView() {
    return mProjectView;
  }
  public void setProjectView(String pProjectView) {
    mProjectView = pProjectView;
  }

  public int doStartTag() throws JspException {                                                                  

    ActivityManager am = getActivityManager();
    ActivityInfo pi = null;
    try {
      // A failure in the manager is rethrown as JspException with the ActivityException as its
      // cause.
      pi = am.getProcessInfo(getProcess());
    } catch (ActivityException e){
      throw new JspException(e);
    }
    // Puts projectView first in the query, e.g. "/p/x?a=1" with view "v" becomes
    // "/p/x?projectView=v&a=1", and "/p/x" becomes "/p/x?projectView=v".
    if (mProjectView!=null) {
      String url = pi.getURL();
      int index = url.indexOf("?");
      if (index==-1) {
        url += "?projectView=" + mProjectView;
      } else {
        url = url.substring(0, index) + "?projectView=" + mProjectView + 
          "&" + url.substring(index+1);
      }
      // Writes the new URL back into the ActivityInfo returned by the manager, and the page then
      // reads it from that object.
      pi.setURL(url);
    }
    setPageVariable(pi);

    return EVAL_BODY_INCLUDE;
  }

  @Override
  public void release() {
     super.release();
     // Both attributes are cleared so a pooled handler does not reuse the previous process or
     // view.
     setProcess(null);
     setProjectView(null);
  }

  /**
   * <p>Callers need to instantiate this tag when finding the id for a
   * a given page variable
   */
  public static class TEI
  extends PageVariableTagSupport.TEI
  {
    protected String getIdType(TagData pData) {
      // Declared as ActivityInfo to match the object set in doStartTag.
      return ActivityInfo.class.getName();
    }

    protected String getTagName() {
      return "getProcessURL";
    }
  }

}

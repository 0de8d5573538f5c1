/*
 * Drives the activity tags through their EL wrappers on a MockPageContext, feeding them ${...}
 * expressions that read request parameters or page attributes, and checks the object each tag
 * stores under its var. The expected ids, URLs and portlet ids rest on the configured activity
 * sources and portlet settings, so changing that configuration changes these expectations.
 */
package atg.bizui.taglib;

import static org.junit.Assert.*;

import atg.bizui.activity.ActivityException;
import atg.bizui.activity.ActivityInfo;
import atg.bizui.activity.ActivitySource;
import atg.bizui.taglib.elwrap.GetActivitySourceTagWrapper;
import atg.bizui.taglib.elwrap.GetProcessURLTagWrapper;
import atg.bizui.taglib.elwrap.GetTaskURLTagWrapper;
import atg.bizui.taglib.elwrap.RenderPortletIdTagWrapper;
import atg.epub.project.Process;
import atg.workflow.TaskInfo;

import javax.servlet.jsp.JspException;

import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockPageContext;

/**
 * The tags that read /atg/bizui/activity/ActivityManager, configured in src/test/resources/config.
 */
public class ActivityTagsTest
{
  /**
   * JUnit 4 creates a new instance for each test method, so attributes and parameters set here do
   * not carry from one test to the next.
   */
  private MockPageContext mPageContext = new MockPageContext();

  /**
   * Parameters set here are what ${param.name} expressions in tag attributes resolve to.
   */
  private void setParameter(String pName, String pValue)
  {
    ((MockHttpServletRequest) mPageContext.getRequest()).setParameter(pName, pValue);
  }

  //-------------------------------------
  @Test
  public void activitySourceByIdWinsOverWorkflowName() throws Exception
  {
    // Both an id and a workflow name are given, and the source with the id, home, is expected, not
    // the one serving the workflow.
    setParameter("id", "home");
    GetActivitySourceTagWrapper tag = new GetActivitySourceTagWrapper();
    tag.setPageContext(mPageContext);
    tag.setVar("source");
    tag.setActivitySourceId("${param.id}");
    tag.setWorkflowName("/Content/Review");
    tag.doStartTag();
    assertEquals("home", ((ActivitySource) mPageContext.getAttribute("source")).getId());

    // The second lookup sets only a workflow name and expects the source that serves
    // /Content/Edit.
    tag.release();
    tag.setPageContext(mPageContext);
    tag.setVar("source");
    tag.setWorkflowName("/Content/Edit");
    tag.doStartTag();
    assertEquals("publishing", ((ActivitySource) mPageContext.getAttribute("source")).getId());
  }

  //-------------------------------------
  @Test
  public void processURLPutsProjectViewFirst() throws Exception
  {
    Process process = new Process();
    process.setId("p1");
    process.setWorkflowName("/Content/Review");
    mPageContext.setAttribute("process", process);
    // The tag is expected to put projectView ahead of processId, giving
    // /publishing/activity.jsp?projectView=assets&processId=p1, where getProcessInfo alone appends
    // only processId.
    setParameter("view", "assets");
    GetProcessURLTagWrapper tag = new GetProcessURLTagWrapper();
    tag.setPageContext(mPageContext);
    tag.setVar("info");
    tag.setProcess("${process}");
    tag.setProjectView("${param.view}");
    tag.doStartTag();
    assertEquals("/publishing/activity.jsp?projectView=assets&processId=p1",
                 ((ActivityInfo) mPageContext.getAttribute("info")).getURL());
  }

  //-------------------------------------
  private String taskURL(TaskInfo pTask, String pActivityId, String pUseTaskActivity) throws JspException
  {
    // pUseTaskActivity is passed as a string, and the helper returns the URL of the ActivityInfo
    // stored under info.
    GetTaskURLTagWrapper tag = new GetTaskURLTagWrapper();
    tag.setPageContext(mPageContext);
    tag.setVar("info");
    tag.setTask(pTask);
    tag.setActivityId(pActivityId);
    tag.setUseTaskActivity(pUseTaskActivity);
    tag.doStartTag();
    return ((ActivityInfo) mPageContext.getAttribute("info")).getURL();
  }

  @Test
  public void taskURLTakesTheTaskWorkflowsSourceOrTheActivityIds() throws Exception
  {
    TaskInfo task = new TaskInfo();
    task.setId("t1");
    task.setWorkflowName("/Home/Task");
    // This follows getTaskInfo. With useTaskActivity true, the task's workflow picks its source
    // and gives /home.jsp?taskId=t1. With false, the activity id picks publishing. With no task,
    // the id is used even when the flag is true, and no taskId is appended.
    assertEquals("/home.jsp?taskId=t1", taskURL(task, "publishing", "true"));
    assertEquals("/publishing/activity.jsp?taskId=t1", taskURL(task, "publishing", "false"));
    assertEquals("/publishing/activity.jsp", taskURL(null, "publishing", "true"));
    // No source serves this workflow, so getTaskInfo throws ActivityException, which the tag is
    // expected to carry as the cause of a JspException.
    task.setWorkflowName("/Unknown");
    try {
      taskURL(task, "publishing", "true");
      fail();
    } catch(JspException e) {
      assertTrue(e.getCause() instanceof ActivityException);
    }
  }

  //-------------------------------------
  private Object portletId(String pWorkflowName) throws JspException
  {
    RenderPortletIdTagWrapper tag = new RenderPortletIdTagWrapper();
    tag.setPageContext(mPageContext);
    tag.setVar("portletId");
    tag.setWorkflowName(pWorkflowName);
    tag.doStartTag();
    return mPageContext.getAttribute("portletId");
  }

  @Test
  public void portletIdIsMappedDefaultOrNone() throws Exception
  {
    // A workflow with a portlet name gets that portlet's id. /Content/Review is expected to get
    // the default id 100. A workflow that no source serves leaves the variable null.
    assertEquals("101", portletId("/Content/Edit"));
    assertEquals("100", portletId("/Content/Review"));
    assertNull(portletId("/Unknown"));
  }

} // End of ActivityTagsTest

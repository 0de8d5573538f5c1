/*
 * Checks two tags against state kept outside the tag. elementState reads and writes the expanded
 * map of an ElementState stored in the session. getAppContext finds a ServletContext that
 * WebAppUtil recorded in contextInitialized. Each check runs a tag wrapper and reads the result
 * the tag puts in the page context.
 */
package atg.bizui.taglib;

import static org.junit.Assert.*;

import atg.bizui.taglib.elwrap.ElementStateTagWrapper;
import atg.bizui.taglib.elwrap.GetAppContextTagWrapper;
import atg.bizui.ui.state.ElementState;
import atg.service.webappregistry.WebAppUtil;

import java.util.Map;

import javax.servlet.ServletContextEvent;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagData;

import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockPageContext;
import org.springframework.mock.web.MockServletContext;

/**
 * elementState against an ElementState kept in the session, and getAppContext against a
 * recorded web application.
 */
public class ElementStateAndAppContextTest
{
  private MockPageContext mPageContext = new MockPageContext();

  private ElementState mState = new ElementState();

  /**
   * A null pValue leaves value unset, so the tag only reads. The result is the expanded flag of
   * the Results stored under result.
   */
  private boolean elementState(String pKey, String pValue) throws JspException
  {
    ElementStateTagWrapper tag = new ElementStateTagWrapper();
    tag.setPageContext(mPageContext);
    tag.setVar("result");
    tag.setElementState("${sessionScope.state}");
    tag.setKey(pKey);
    if(pValue != null) {
      tag.setValue(pValue);
    }
    tag.doStartTag();
    return ((ElementStateTag.Results) mPageContext.getAttribute("result")).getExpanded();
  }

  @Test
  public void elementStateIsRecordedAndSet() throws Exception
  {
    mPageContext.getSession().setAttribute("state", mState);
    ((MockHttpServletRequest) mPageContext.getRequest()).setParameter("key", "tree");
    Map expanded = mState.getExpandedElements();
    // A key not seen before reads as false, and the tag records it in the map as Boolean.FALSE.
    assertFalse(elementState("${param.key}", null));
    assertEquals(Boolean.FALSE, expanded.get("tree"));
    assertTrue(elementState("tree", "true"));
    assertEquals(Boolean.TRUE, expanded.get("tree"));
    elementState("list", null);
    // A key of one space is expected to act on the key used last, list; the value TRUE is read
    // without case and sets it, while tree keeps its TRUE.
    assertTrue(elementState(" ", "TRUE"));
    assertEquals(Boolean.TRUE, expanded.get("list"));
    assertEquals(Boolean.TRUE, expanded.get("tree"));
    try {
      // An empty key with a blank value counts as giving neither, so the tag fails with the
      // message below.
      elementState("", " ");
      fail();
    } catch(JspException e) {
      assertEquals("The elementState tag needs a key, a value or both.", e.getMessage());
    }
  }

  //-------------------------------------
  @Test
  public void appContextIsTheRecordedApplicationsContext() throws Exception
  {
    MockServletContext context = new MockServletContext();
    context.setServletContextName("shop");
    context.setContextPath("/store");
    // The tag is expected to find this context by its servlet context name, shop, once
    // contextInitialized has recorded it.
    new WebAppUtil().contextInitialized(new ServletContextEvent(context));
    GetAppContextTagWrapper tag = new GetAppContextTagWrapper();
    tag.setPageContext(mPageContext);
    tag.setId("app");
    tag.setWebAppName("shop");
    tag.doStartTag();
    assertSame(context, mPageContext.getAttribute("app"));
    // The class the TEI declares for the variable must load and accept the context, so the page's
    // scripting variable can hold what the tag stores.
    String declared = new GetAppContextTag.TEI().getVariableInfo(new TagData(new Object[][] { { "id", "app" } }))[0].getClassName();
    assertTrue(Class.forName(declared).isInstance(context));
    // An unknown name is expected to leave app null rather than throw.
    tag.setWebAppName("other");
    tag.doStartTag();
    assertNull(mPageContext.getAttribute("app"));
  }

} // End of ElementStateAndAppContextTest

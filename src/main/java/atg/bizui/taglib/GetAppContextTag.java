/*
 * Resolves a web application's ServletContext by name through WebAppUtil and exposes it as a page
 * variable around the tag body. Its TEI declares the variable as javax.servlet.ServletContext, so
 * the scripting variable and the runtime object agree.
 */
package atg.bizui.taglib;

import atg.service.webappregistry.WebAppUtil;
import atg.web.tagsupport.PageVariableTagSupport;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagData;

/**
 * Resolves a web application context by name.
 */
public class GetAppContextTag extends PageVariableTagSupport {
  public static String CLASS_VERSION =
    "$Id: //product/BIZUI/version/10.0.3/taglibs/bizui/classes/atg/bizui/taglib/GetAppContextTag.java#2 $$Change: 651448 $";

  //-------------------------------------
  // Property: WebAppName
  //-------------------------------------
  private static String SERVLET_CONTEXT_APP_REGISTRY = "dynamo:/atg/registry/webappregistry/ServletContextWebAppRegistry";
  private String mWebAppName;

  public void setWebAppName(String pWebAppName) {
    mWebAppName = pWebAppName;
  }

  public String getWebAppName() {
    return mWebAppName;
  }

  public int doStartTag() throws JspException {

    // The name is passed to the lookup unchanged; the body runs even if the lookup returns no
    // context.
    setPageVariable(WebAppUtil.getWebAppContext(getWebAppName()));

    return EVAL_BODY_INCLUDE;
  }


  public int doEndTag() throws JspException {
    // Always lets the rest of the page continue; no per-tag cleanup happens here.
    return EVAL_PAGE;
  }

  public void release(){
    super.release();
    // Clears the name so a reused handler starts without a stale application name.
    setWebAppName(null);
  }

  /**
   * <p>Callers need to instantiate this tag when finding the id for a
   * a given page variable
   */
  public static class TEI
  extends PageVariableTagSupport.TEI
  {
    protected String getIdType(TagData pData) {
      // Must match the type returned by WebAppUtil.getWebAppContext, because generated page code
      // casts the variable to it.
      return "javax.servlet.ServletContext";
    }

    protected String getTagName() {
      return "getAppContext";
    }
  }
}

package atg.web.tagsupport;

import atg.core.util.ResourceUtils;
import atg.service.dynamo.LangLicense;
import atg.servlet.DynamoHttpServletRequest;
import atg.servlet.ServletUtil;

import java.util.ResourceBundle;

import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.TagSupport;
import javax.servlet.jsp.tagext.VariableInfo;

/**
 * Holds the var name and scope shared by these tags, and publishes a result through
 * setPageVariable.
 */
public class PageVariableTagSupport
  extends TagSupport
{
  //---------------------------------------
  /**
   * Class version string
   */
  public static String CLASS_VERSION =
    "$Id: //product/BIZUI/version/10.0.3/taglibs/bizui/classes/atg/web/tagsupport/PageVariableTagSupport.java#2 $$Change: 651448 $";

  //---------------------------------------
  // Constants

  static final String MY_RESOURCE_NAME = "atg.web.tagsupport.TagResources";

  /**
   * Loaded once when the class initializes, using the licensed default locale. A missing bundle
   * makes class initialization fail.
   */
  protected static ResourceBundle sResourceBundle = ResourceBundle.getBundle(MY_RESOURCE_NAME, LangLicense.getLicensedDefault());
  private   static final String   PAGE = "page";
  private   static final String   REQUEST = "request";
  private   static final String   SESSION = "session";
  private   static final String   APPLICATION = "application";

  //---------------------------------------
  // Members

  private   String    mVar;
  /**
   * Defaults to page scope until setScope or release changes it.
   */
  private   int       mScope = PageContext.PAGE_SCOPE;

  //---------------------------------------
  /**
   * Bean property
   *
   * The name of the page context variable to set. A page context variable
   * is a variable scoped just within this page context. This is not a mandatory
   * attribute, however, should always be supplied. This should not be a Nucleus
   * component name (i.e. no '/' in the name).
   **/
  public final  void      setVar(String pVar)
  {
    mVar = pVar;
  } // setVar

  public final  String    getVar()
  {
    return mVar;
  } // getVar

  //---------------------------------------
  /**
   * Bean property
   *
   * The name of the page context variable to set. A page context variable
   * is a variable scoped just within this page context.This is not a mandatory
   * attribute, however, should always be supplied. This should not be a Nucleus
   * component name (i.e. no '/' in the name).
   **/
  public void  setId(String pId)
  {
    // id and var share one field, so whichever is set last wins.
    setVar(pId);
  } //  setId

  public String getId()
  {
    return getVar();
  } // getId

  //---------------------------------------
  /**
   * Bean property
   *
   * The scope of the resulting page variable.
   **/
  public void  setScope(String pScope)
  {
    // A blank value means page scope. An unknown name throws IllegalArgumentException when the
    // attribute is set.
    mScope = getScope(pScope);
  } // setScope


  //---------------------------------------
  //---------------------------------------
  /** Uses property convention (i.e. no arguments) */
  public PageVariableTagSupport()
  {
  } // <init>

  //---------------------------------------
  public void  release()
  {
    super.release();

    setVar(null);
    // Returns to the defaults (no name, page scope) so a reused tag does not inherit the previous
    // values.
    mScope = PageContext.PAGE_SCOPE;
  } // release

  //---------------------------------------
  // Utility methods
  //
  /** This method must be used to set the created object. */
  protected void setPageVariable(Object pObj)
  {
    // If no variable name was specified, then just go home
    String var = getVar();
    if(var != null) {
      // A null object removes the attribute rather than storing null, clearing any value from an
      // earlier use.
      if(pObj != null) {
        pageContext.setAttribute(var,pObj,mScope);
      } else {
        pageContext.removeAttribute(var,mScope);
      }
    }
  } // setPageVariable

  //---------------------------------------
  protected boolean isBlank(String pParam)
  {
    // Whitespace-only strings count as blank, because the value is trimmed before the empty
    // comparison.
    return pParam == null || pParam.trim().equalsIgnoreCase("");
  } // isBlank

  //---------------------------------------
  /** INTERNAL METHOD. */
  private int getScope(String pScope)
    throws IllegalArgumentException
  {
    // Matching ignores case, so "Request" and "REQUEST" both select request scope.
    if(isBlank(pScope) || PAGE.equalsIgnoreCase(pScope)) {
      return PageContext.PAGE_SCOPE;
    } else {
      if(REQUEST.equalsIgnoreCase(pScope)) {
        return PageContext.REQUEST_SCOPE;
      } else if(SESSION.equalsIgnoreCase(pScope)) {
        return PageContext.SESSION_SCOPE;
      } else if(APPLICATION.equalsIgnoreCase(pScope)) {
        return PageContext.APPLICATION_SCOPE;
      } else {
        // error
        Object[] args = { pScope, PAGE, REQUEST, SESSION, APPLICATION };
        // The message arguments are the rejected value followed by the four accepted scope names.
        throw new IllegalArgumentException(ResourceUtils.getMsgResource("invalidScopeSpecified", MY_RESOURCE_NAME, sResourceBundle,args));
      }
    }
  } // getScope


  protected DynamoHttpServletRequest getDynamoRequest()
  {
    return ServletUtil.getDynamoRequest(pageContext.getRequest());
  } // getDynamoRequest

  //-------------------------------------
  //-------------------------------------
  public static abstract class TEI
    extends VarIdTEI
  {
    /**
     * INTERNAL METHOD. Determines whether this TEI subclass requires the used of
     * the "var" or "id" attributes. Default is "true". Override with "false" if
     * neither attribute is required for your subclass.
     */
    protected boolean isRequired()
    {
      // Overrides the base default, so this family of tags needs either id or var.
      return true;
    } // isRequired

    //-------------------------------------
    /**
     * INTERNAL METHOD. Returns the scope of the page variable,
     * which is visible from the start tag to the end of the page.
     */
    protected int getVarScope()
    {
      // AT_BEGIN keeps the variable visible after the end tag, unlike the base default NESTED.
      return VariableInfo.AT_BEGIN;
    } // getVarScope
  } // End of static class TEI

} // End of PageVariableTagSupport

package atg.web.tagsupport;

import atg.servlet.jsp.ContainerJspException;

import java.util.Collection;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagData;

/**
 * Base for tags that publish a Collection from getItems() under the var/id name.
 */
public abstract class CollectionTagSupport
  extends PageVariableTagSupport
{
  //-------------------------------------
  /**
   * Class version string
   */
  public static String CLASS_VERSION =
    "$Id: //product/BIZUI/version/10.0.3/taglibs/bizui/classes/atg/web/tagsupport/CollectionTagSupport.java#2 $$Change: 651448 $";
  
  //-------------------------------------
  private boolean   mEvaluateExpressions;
  
  //-------------------------------------
  /** Uses default (evaluate expressions) behavior. Subclasses should document this.
   * Must be used with either setId() or setVar().
   */
  public CollectionTagSupport()
  {
    mEvaluateExpressions = true;
  } // <init>

  //-------------------------------------
  /**
   * @param pEvaluateExpressions whether or not to set tag attributes.
   *  Subclasses should document this. If false, then subclasses must
   *  implement the locating of any scoped objects such that
   *  the getItems() method can use them.
   **/
  public CollectionTagSupport(boolean pEvaluateExpressions)
  {
    mEvaluateExpressions = pEvaluateExpressions;
  } // <init>

  //-------------------------------------
  /**
   * Method for subclasses to implement their action, in this case, returning
   * the items of a collection. The return value is assigned to the page
   * variable named by id/var. Subclasses should document this.
   **/
  protected abstract Collection getItems()
    throws ContainerJspException;

  //-------------------------------------
  public int doStartTag()
    throws JspException
  {
    // When false, evaluate() is skipped and getItems() must find its inputs without evaluated
    // attributes.
    if(mEvaluateExpressions) {
      evaluate();
    }

    // Stores directly in page scope, bypassing setPageVariable, so any scope attribute has no
    // effect here. A var or id must be set.
    pageContext.setAttribute(getVar(),getItems());

    // The body always runs, including when the collection is empty or null.
    return EVAL_BODY_INCLUDE;
  } // doStartTag

  //-------------------------------------
  protected void evaluate()
    throws JspException
  {
  } // evaluate

  //-------------------------------------
  //-------------------------------------
  public static abstract class TEI
    extends PageVariableTagSupport.TEI
  {
    /**
     * INTERNAL METHOD. Returns the underlying type of the page variable,
     * namely, Collection.
     */
    protected String getIdType(TagData pData)
    {
      return Collection.class.getName();
    } // getIdType
  } // End of static class TEI

} // End of CollectionTagSupport

package atg.web.tagsupport;

import atg.servlet.jsp.ContainerJspException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagData;

/**
 * Base for tags whose test() result both sets a Boolean page variable and decides whether the body
 * runs.
 */
public abstract class BooleanVariableTagSupport
  extends PageVariableTagSupport
{
  //-------------------------------------
  /**
   * Class version string
   */
  public static String CLASS_VERSION =
    "$Id: //product/BIZUI/version/10.0.3/taglibs/bizui/classes/atg/web/tagsupport/BooleanVariableTagSupport.java#2 $$Change: 651448 $";
  
  //-------------------------------------
  private boolean   mEvaluateExpressions;

  //-------------------------------------
  /** Uses default (evaluate expressions) behavior. Subclasses should document this.
   *  Must use setId() to name the test variable. */
  public BooleanVariableTagSupport()
  {
    mEvaluateExpressions = true;
  } // <init>

  //-------------------------------------
  /** Evaluation control
   * @param pEvaluateExpressions whether or not to set tag attributes.
   *  Subclasses should document this. If false, then subclasses must
   *  implement the locating of any scoped attribute objects such that
   *  the test() method can look them up.
   **/
  public BooleanVariableTagSupport(boolean pEvaluateExpressions)
  {
    mEvaluateExpressions = pEvaluateExpressions;
  } // <init>

  //-------------------------------------
  /**
   * Method for subclasses to implement their tests.
   *
   * @return The return value is both the Boolean value assigned
   *     to the page context variable (id or var) and the integer
   *     result of doStartTag().
   * Subclasses should document this.
   **/
  protected abstract boolean test()
    throws ContainerJspException;

  //-------------------------------------
  public int doStartTag()
    throws JspException
  {
    // When false, evaluate() is skipped and the subclass must locate test()'s inputs itself.
    if(mEvaluateExpressions) {
      evaluate();
    }

    boolean result = test();
    // The value is never null, so a named variable is always set and never removed.
    setPageVariable(result ? Boolean.TRUE : Boolean.FALSE);

    // The body is included only when test() returns true. On false it is skipped.
    return result ? EVAL_BODY_INCLUDE : SKIP_BODY;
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
     * namely, Boolean.
     */
    protected String getIdType(TagData pData)
    {
      // Declares the scripting variable as Boolean, matching the value stored in doStartTag.
      return Boolean.class.getName();
    } // getIdType
  } // End of static class TEI

} // End of BooleanVariableTagSupport

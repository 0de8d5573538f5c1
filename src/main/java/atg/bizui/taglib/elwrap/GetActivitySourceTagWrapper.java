/*
 * Adapts GetActivitySourceTag to the JSP tag interfaces, deferring its activitySourceId and
 * workflowName attributes as expression strings. Both setters store the raw string in mIdToValue
 * under an integer key. doStartTag evaluates each stored string as a String against the saved page
 * context and passes it to the matching wrapped setter before delegating. id and var, and every
 * lifecycle call other than doStartTag and release, go straight to the wrapped tag.
 */
package atg.bizui.taglib.elwrap;

import atg.apache.taglibs.standard.lang.support.ExpressionEvaluatorManager;
import atg.bizui.taglib.GetActivitySourceTag;
import atg.core.util.NumberTable;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.IterationTag;
import javax.servlet.jsp.tagext.Tag;

public class GetActivitySourceTagWrapper
  implements IterationTag, Serializable
{

  // ---------------------------------------------------------------------------
  // member variables
  // ---------------------------------------------------------------------------
  protected GetActivitySourceTag mWrapped;

  /**
   * The PageContext is used for evaluating expressions.
   */
  transient PageContext pageContext;

  /**
   * mIdToValue maps ID to attributes to avoid collisions
   */
  HashMap mIdToValue;



  // ---------------------------------------------------------------------------
  // constants
  // ---------------------------------------------------------------------------
  private static final long serialVersionUID = 1L;

  /**
   * These are the keys for mIdToValue, matched by the cases in evaluateExpressions, and the two
   * must stay distinct.
   */
  private static final int activitySourceId_id = 2;

  private static final int workflowName_id = 3;



  // ---------------------------------------------------------------------------
  // constructors
  // ---------------------------------------------------------------------------
  public GetActivitySourceTagWrapper()
  {
    super();
    // The wrapped tag exists from construction, so every forwarding method can call it without a
    // null check. An override of _createWrapped runs before subclass field initializers.
    mWrapped = _createWrapped();
  }



  // ---------------------------------------------------------------------------
  // methods
  // ---------------------------------------------------------------------------
  protected GetActivitySourceTag _createWrapped()
  {
    return new GetActivitySourceTag();
  }


  public int doAfterBody()
    throws JspException
  {
    return mWrapped.doAfterBody();
  }


  public int doEndTag()
    throws JspException
  {
    return mWrapped.doEndTag();
  }


  public int doStartTag()
    throws JspException
  {
    evaluateExpressions();
    return mWrapped.doStartTag();
  }


  public Tag getParent()
  {
    return mWrapped.getParent();
  }


  public void release()
  {
    // The deferred strings are cleared before the wrapped tag is released, so a reused wrapper
    // starts with no pending attributes.
    initWrapper();
    mWrapped.release();
  }


  public void setPageContext(PageContext pContext)
  {
    pageContext = pContext;
    mWrapped.setPageContext(pContext);
  }


  public void setParent(Tag pParent)
  {
    mWrapped.setParent(pParent);
  }



  public void setId(String pId)
  {
    mWrapped.setId(pId);
  }


  public void setVar(String pVar)
  {
    mWrapped.setVar(pVar);
  }


  public void setActivitySourceId(String pActivitySourceId)
  {
    // The string is stored unevaluated. If this setter is never called, evaluateExpressions leaves
    // the wrapped tag's activitySourceId untouched.
    if(mIdToValue == null) mIdToValue = new HashMap();
    mIdToValue.put(NumberTable.getInteger(activitySourceId_id), pActivitySourceId);
  }


  public void setWorkflowName(String pWorkflowName)
  {
    if(mIdToValue == null) mIdToValue = new HashMap();
    mIdToValue.put(NumberTable.getInteger(workflowName_id), pWorkflowName);
  }


  /**
   * Set wrapper to initial state
   */
  private void initWrapper()
  {
    pageContext = null;
    mIdToValue  = null;
  }


  /**
   * Evaluates the deferred attribute expressions and passes the results
   * to the wrapped tag.
   */
  private void evaluateExpressions()
    throws JspException
  {
    // When no deferred setter has been called since creation or the last release, there is nothing
    // to evaluate.
    if(mIdToValue == null) return;

    for(Iterator i=mIdToValue.entrySet().iterator();i.hasNext(); )
    {
      Map.Entry idAndValue = (Map.Entry)i.next();
      switch(((Integer)idAndValue.getKey()).intValue())
      {
        case activitySourceId_id :
          // Each pending entry is evaluated again on every doStartTag until release, so a reused
          // instance picks up changed page values.
          mWrapped.setActivitySourceId((String)ExpressionEvaluatorManager.evaluate("activitySourceId", (String)idAndValue.getValue(), String.class, this, pageContext));
          continue;

        case workflowName_id :
          mWrapped.setWorkflowName((String)ExpressionEvaluatorManager.evaluate("workflowName", (String)idAndValue.getValue(), String.class, this, pageContext));
          continue;

      }
    }
  }

} // end class

/*
 * Adapts GetAppContextTag to the JSP tag interfaces by forwarding each lifecycle call and
 * attribute setter straight to the wrapped tag. webAppName, id and var pass through unevaluated.
 * No setter adds to mIdToValue, so evaluateExpressions finds it null and returns at once.
 */
package atg.bizui.taglib.elwrap;

import atg.bizui.taglib.GetAppContextTag;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.IterationTag;
import javax.servlet.jsp.tagext.Tag;

public class GetAppContextTagWrapper
  implements IterationTag, Serializable
{

  // ---------------------------------------------------------------------------
  // member variables
  // ---------------------------------------------------------------------------
  protected GetAppContextTag mWrapped;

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




  // ---------------------------------------------------------------------------
  // constructors
  // ---------------------------------------------------------------------------
  public GetAppContextTagWrapper()
  {
    super();
    // The wrapped tag is created once per wrapper. release does not replace it, so the same
    // wrapped instance serves every reuse.
    mWrapped = _createWrapped();
  }



  // ---------------------------------------------------------------------------
  // methods
  // ---------------------------------------------------------------------------
  protected GetAppContextTag _createWrapped()
  {
    return new GetAppContextTag();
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
    // mIdToValue is never filled in this class, so this call returns at once and doStartTag
    // reduces to the wrapped tag's.
    evaluateExpressions();
    return mWrapped.doStartTag();
  }


  public Tag getParent()
  {
    return mWrapped.getParent();
  }


  public void release()
  {
    // This resets pageContext and mIdToValue, then lets the wrapped tag release its own state.
    initWrapper();
    mWrapped.release();
  }


  public void setPageContext(PageContext pContext)
  {
    // The context is stored as well as forwarded. The field is transient, so it is null after
    // deserialization until the container calls this method again.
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


  public void setWebAppName(String pWebAppName)
  {
    // The value reaches the wrapped tag exactly as written in the page, with no expression
    // evaluation.
    mWrapped.setWebAppName(pWebAppName);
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
   * This tag has no deferred attributes, so no entry is evaluated.
   */
  private void evaluateExpressions()
    throws JspException
  {
    if(mIdToValue == null) return;

    for(Iterator i=mIdToValue.entrySet().iterator();i.hasNext(); )
    {
      Map.Entry idAndValue = (Map.Entry)i.next();
      ((Integer)idAndValue.getKey()).intValue();
    }

  }

} // end class

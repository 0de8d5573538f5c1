/*
 * Adapts GetProcessURLTag to the JSP tag interfaces, deferring its process and projectView
 * attributes as expression strings. projectView is always stored raw in mIdToValue. process is
 * stored raw only when it is a String; any other value is coerced to atg.epub.project.Process and
 * set on the wrapped tag at once. doStartTag evaluates each stored string to its attribute's type,
 * passes it to the matching wrapped setter and then delegates. id, var and the remaining lifecycle
 * calls are forwarded unchanged.
 */
package atg.bizui.taglib.elwrap;

import atg.apache.taglibs.standard.lang.support.ExpressionEvaluatorManager;
import atg.bizui.taglib.GetProcessURLTag;
import atg.core.util.NumberTable;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.IterationTag;
import javax.servlet.jsp.tagext.Tag;

public class GetProcessURLTagWrapper
  implements IterationTag, Serializable
{

  // ---------------------------------------------------------------------------
  // member variables
  // ---------------------------------------------------------------------------
  protected GetProcessURLTag mWrapped;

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
   * These are the integer keys for the two deferred attributes in mIdToValue, matched by the cases
   * in evaluateExpressions.
   */
  private static final int process_id = 2;

  private static final int projectView_id = 3;



  // ---------------------------------------------------------------------------
  // constructors
  // ---------------------------------------------------------------------------
  public GetProcessURLTagWrapper()
  {
    super();
    mWrapped = _createWrapped();
  }



  // ---------------------------------------------------------------------------
  // methods
  // ---------------------------------------------------------------------------
  protected GetProcessURLTag _createWrapped()
  {
    return new GetProcessURLTag();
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
    // Resolving first means the wrapped tag's doStartTag runs with the evaluated process and
    // projectView, not the raw strings.
    evaluateExpressions();
    return mWrapped.doStartTag();
  }


  public Tag getParent()
  {
    return mWrapped.getParent();
  }


  public void release()
  {
    // This resets the wrapper's pending strings and page context, then lets the wrapped tag
    // release its own state.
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


  public void setProcess(Object pProcess)
    throws JspException
  {
    // A null process is not a String, so it takes the coerce path instead of being stored for
    // evaluation.
    if(!(pProcess instanceof String))
    {
      atg.epub.project.Process val = (atg.epub.project.Process)ExpressionEvaluatorManager.coerce(pProcess,atg.epub.project.Process.class);
      mWrapped.setProcess(val);
      return;
    }

    if(mIdToValue == null) mIdToValue = new HashMap();
    // For example, setProcess("${proj.process}") stores the string under key 2. At doStartTag it
    // is evaluated to a Process and handed to the wrapped setProcess.
    mIdToValue.put(NumberTable.getInteger(process_id), pProcess);
  }


  public void setProjectView(String pProjectView)
  {
    if(mIdToValue == null) mIdToValue = new HashMap();
    mIdToValue.put(NumberTable.getInteger(projectView_id), pProjectView);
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
    // This returns early when neither deferred setter has run since creation or the last release.
    if(mIdToValue == null) return;

    for(Iterator i=mIdToValue.entrySet().iterator();i.hasNext(); )
    {
      Map.Entry idAndValue = (Map.Entry)i.next();
      switch(((Integer)idAndValue.getKey()).intValue())
      {
        case process_id :
          // Evaluation uses the pageContext saved by setPageContext. After deserialization that
          // field is null until the container sets it again.
          mWrapped.setProcess((atg.epub.project.Process)ExpressionEvaluatorManager.evaluate("process", (String)idAndValue.getValue(), atg.epub.project.Process.class, this, pageContext));
          continue;

        case projectView_id :
          mWrapped.setProjectView((String)ExpressionEvaluatorManager.evaluate("projectView", (String)idAndValue.getValue(), String.class, this, pageContext));
          continue;

      }
    }
  }

} // end class

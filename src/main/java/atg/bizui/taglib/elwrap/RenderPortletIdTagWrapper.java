/*
 * Lets a RenderPortletIdTag take its workflowName attribute as an expression string that is
 * resolved when the tag starts. Lifecycle calls are forwarded to one wrapped tag. The string is
 * parked in mIdToValue and evaluated in doStartTag against the page context saved by
 * setPageContext.
 */
package atg.bizui.taglib.elwrap;

import atg.apache.taglibs.standard.lang.support.ExpressionEvaluatorManager;
import atg.bizui.taglib.RenderPortletIdTag;
import atg.core.util.NumberTable;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.IterationTag;
import javax.servlet.jsp.tagext.Tag;

public class RenderPortletIdTagWrapper 
   implements IterationTag, Serializable 
{
   protected RenderPortletIdTag _createWrapped() {
      return new RenderPortletIdTag();
   }

   protected RenderPortletIdTag mWrapped = _createWrapped();
   /**
    * Transient, and used only while evaluating the deferred string.
    */
   transient PageContext mPageContext_;
   /**
    * Holds at most one entry, under key 2, for workflowName.
    */
   HashMap mIdToValue;
   
   private static final long serialVersionUID = 1L; 

   
   public int doAfterBody () 
      throws JspException
   {
      return mWrapped.doAfterBody();
   } // doAfterBody


   public int doEndTag () 
      throws JspException
   {
      return mWrapped.doEndTag();
   } // doEndTag


   public int doStartTag () 
      throws JspException
   {
      // workflowName must reach the wrapped tag before its doStartTag runs.
      evaluateExpressions();
      return mWrapped.doStartTag();
   } // doStartTag


   public Tag getParent () 
   {
      return mWrapped.getParent();
   } // getParent


   public void release () 
   {
      // Clears the deferred string and the context before the wrapped tag releases itself.
      initWrapper();
      mWrapped.release();
   } // release

   public void setPageContext (PageContext pPageContext) 
   {
      mPageContext_ = pPageContext;
      mWrapped.setPageContext(pPageContext);
   } // setPageContext

   public void setParent (Tag tag) 
   {
      mWrapped.setParent(tag);
   } // setParent

   public void setId (String pId) 
   {
      mWrapped.setId(pId);
   } // setId

  
   public void setVar (String pVar) 
   {
      mWrapped.setVar(pVar);
   } // setVar

   
   public void setWorkflowName (String pWorkflowName) 
   {
      if (mIdToValue == null) {
         mIdToValue = new HashMap();
      }
      // Always deferred; a second call replaces the first string.
      mIdToValue.put(NumberTable.getInteger(2),pWorkflowName);
   } // setWorkflowName

   
   private void initWrapper() 
   {      
      mPageContext_ = null;
      mIdToValue = null;
      
   } // initWrapper


   private void evaluateExpressions() 
      throws JspException
   {
      // Null when setWorkflowName was never called, so the wrapped tag's workflowName is left
      // untouched.
      if (mIdToValue == null) 
      {
         return;
      }
      
      Iterator it = mIdToValue.entrySet().iterator();
      while (it.hasNext()) 
      {
         Map.Entry entry = (Map.Entry) it.next();

         switch (((Integer)entry.getKey()).intValue()) 
         {
            // The evaluated String becomes the wrapped tag's workflowName.
            case 2: 
               String workflowName = (String)ExpressionEvaluatorManager.evaluate("workflowName", (String) entry.getValue(), String.class, this, mPageContext_);
               mWrapped.setWorkflowName(workflowName);
               break;
         }
      }
      
		

   } // evaluateExpressions

}
